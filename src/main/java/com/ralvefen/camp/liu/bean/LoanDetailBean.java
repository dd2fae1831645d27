/*
 * Mirrors LoanBean's paged loan reply for the detail view, but back_time is a string and the bank
 * card data arrives as a nested object in _bankdata. Field names match the JSON keys that Gson
 * maps them from.
 */
package com.ralvefen.camp.liu.bean;

import java.util.List;

public class LoanDetailBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        public int total;
        public int page;
        public String pages;
        public int totalpage;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String userid;
            public String bankid;
            public String name;
            public String account;
            public String avatar;
            public float money;
            /**
             * A string here, unlike the long in LoanBean, so it must be parsed before any numeric
             * use.
             */
            public String back_time;
            public String createtime;
            public String lasttime;
            public String desc;
            public String status;
            public String back_status;
            public String back_lasttime;
            public String jobno;
            public String jobtime;
            /**
             * Nested bank account record; Gson leaves it null when the reply has no _bankdata key.
             */
            public BankdataBean _bankdata;
            public String thumb;
            public String back_thumb;

            public static class BankdataBean {

                public String id;
                public String userid;
                public String name;
                public String bankname;
                public String address;
                public String card;
                public String type;
                public String qrcode;
            }
        }
    }
}
