/*
 * Pairs a name string with an int resource id.
 */
package com.ralvefen.camp.model;

public class ItemModel {
    public String name;
    public int resId;

    public ItemModel(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
