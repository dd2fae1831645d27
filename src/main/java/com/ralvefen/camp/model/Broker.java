/*
 * Plain holder of a broker's account, avatar, id and name strings, with a toString that prints all
 * four.
 */
package com.ralvefen.camp.model;

public class Broker {

    public String account;
    public String avatar;
    public String id;
    public String name;
    @Override
    public String toString() {
        return "Broker{" +
                "account='" + account + '\'' +
                ", avatar='" + avatar + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
