/*
 * Response whose data carries only an int total, next to the message.
 */
package com.ralvefen.camp.luo.beans;

public class XiaoxiBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        public int total;
    }
}
