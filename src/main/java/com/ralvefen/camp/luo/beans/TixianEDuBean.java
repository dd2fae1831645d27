/*
 * Withdrawal limit response with a sign and timestamp; data holds only an int money value.
 */
package com.ralvefen.camp.luo.beans;

public class TixianEDuBean {

    public String msg;
    public DataBean data;
    public int timestamp;
    public String sign;

    public static class DataBean {

        public int money;
    }
}
