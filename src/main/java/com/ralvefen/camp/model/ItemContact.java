/*
 * A name and phone pair, both set by the only constructor.
 */
package com.ralvefen.camp.model;

public class ItemContact {
    public String name;

    public ItemContact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String phone;
}
