/*
 * Shop list response; each entry has ids, names, address, description, location, two phone fields
 * and a list of picture strings.
 */
package com.ralvefen.camp.luo.beans;

import java.util.List;

public class ShopListBean {


    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String code;
        public String nickname;
        public String address;
        public String desc;
        public String location;
        public String phone;
        public String mobile;
        public List<String> pictures;
    }
}
