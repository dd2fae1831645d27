/*
 * Paged reply of user records parsed by Gson: paging counters and account entries with profile,
 * referral, login and authorization fields. In each entry only type is numeric; every other field,
 * including times and amounts, is kept as a string.
 */
package com.ralvefen.camp.liu.bean;

import java.util.List;

public class RecordBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * total and totalpage are ints while page and pages are strings, so code using page or
         * pages must parse them.
         */
        public int total;
        public String page;
        public String pages;
        public int totalpage;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String account;
            public String password;
            public String name;
            public String regip;
            public String lastip;
            public String lasttime;
            public String logincount;
            public String avatar;
            public String sex;
            public String address;
            public String birthday;
            public String card;
            public String cardpic1;
            public String cardpic2;
            public String tempname;
            public String memo;
            public String status;
            public String brokerid;
            public String userid;
            public String recmd_userid;
            public String tuijf;
            public String cash;
            public int type;  //0-渠道商 1-用户 2-管理员、超管
            public String pen;
            public String authing;
            public String createtime;
            public String begintime;
            public String endtime;
            public String auth;
            public String adminid;
            public String weixin_openid;
            public String weixin_unionid;
        }
    }
}
