/*
 * A bank row for BankListAdapter: a display name and a drawable resource id.
 */
package com.ralvefen.camp.luo.beans;

public class BankBean {

    public String name;
    public int icon;

    public BankBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
