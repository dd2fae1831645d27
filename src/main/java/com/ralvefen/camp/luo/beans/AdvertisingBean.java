/*
 * Advertising response: a message, an int ispass and a list of image and link pairs.
 */
package com.ralvefen.camp.luo.beans;

import java.util.List;

public class AdvertisingBean {

    public String msg;
    public int ispass;
    public List<DataBean> data;


    public static class DataBean {

        public String img;
        public String url;

    }
}
