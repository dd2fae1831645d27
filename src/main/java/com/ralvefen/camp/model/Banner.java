/*
 * Holds a message and a nested list of string lists, with a getter that returns the same data list
 * object.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class Banner {

    public String msg;
    public List<List<String>> data;
    @Override
    public String toString() {
        return "Banner{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
    public List<List<String>> getData() {
        return data;
    }
}
