/*
 * Response holding a message and a single string value in data.
 */
package com.ralvefen.camp.luo.beans;

public class AboutBean {
    public String msg;
    public String data;
}
