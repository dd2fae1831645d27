/*
 * Login response: a message, an int timestamp, a sign string and a data record of account fields.
 * It has the same shape as ForgetBean, but the two are separate types.
 */
package com.ralvefen.camp.luo.beans;

public class LoginBean {

    public String msg;
    public DataBean data;
    public int timestamp;
    public String sign;

    /**
     * All account values, including logincount, cash and status, are Strings, so callers must
     * convert them before doing arithmetic or comparisons.
     */
    public static class DataBean {

        public String id;
        public String type;
        public String brokerid;
        public String tuijf;
        public String account;
        public String tempname;
        public String regip;
        public String lastip;
        public String lasttime;
        public String logincount;
        public String createtime;
        public String pen;
        public String password;
        public String code;
        public String cash;
        public String status;
        public String auth;
        public String authing;
        public String adminid;
        public String name;
        public String sex;
        public String birthday;
        public String address;
        public String card;
        public String cardpic1;
        public String cardpic2;
        public String memo;
        public String weixin_openid;
        public String weixin_unionid;
        public String recmd_userid;
        public String avatar;
    }
}
