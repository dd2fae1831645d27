/*
 * Wraps one account record in data together with msg, sign and timestamp strings.
 */
package com.ralvefen.camp.model;

import java.io.Serializable;

public class Member implements Serializable{
    /**
     * Account is an inner class, so it carries a reference to its Member; serializing an Account
     * also writes that Member, which works because Member is Serializable.
     */
    public class Account implements Serializable{
        public String name;
        public String avatar;
        public String account;
        public String id;
        public String memo;
        public String sex;
        public String password;
        public String address;
        public String tuijf;
        public String pen;
        public String recmd_userid;
        public String cash;
        public String birthday;
        public String auth;
        public String authing;
        public String card;
        public String cardpic1;
        public String regip;
        public String lastip;
        public String createtime;
        public String lasttime;
        public String logincount;
        public String status;
        public String weixin_openid;
        public String weixin_unionid;
        public String cardpic2;
        public String type;
    }

    public Account data;
    public String msg;
    public String sign;
    public String timestamp;

}
