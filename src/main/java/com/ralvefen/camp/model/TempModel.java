package com.ralvefen.camp.model;

/**
 * A titled block of text: name is the title, flag the text.
 */
public class TempModel {

    public String name;
    public String flag;

    /**
     * No checks: either argument may be null and is stored as is.
     */
    public TempModel(String name, String flag) {
        this.name = name;
        this.flag = flag;
    }
}
