/*
 * Minimal response holding only a message and a tip string.
 */
package com.ralvefen.camp.luo.beans;

public class SimpleBean {

    public String msg;
    public String tip;
}
