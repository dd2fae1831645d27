/*
 * A recommendation record with the user and the recmd_ user as flat string fields, plus one nested
 * LHistory in last_history.
 */
package com.ralvefen.camp.model;

public class Recom {

    public String mobile;
    public String userid;
    public String name;
    public String account;
    public String avatar;
    public String ip;
    public String regtime;
    public String createtime;
    public String id;
    public String recmd_userid;
    public String recmd_account;
    public String recmd_name;
    public String recmd_avatar;
    public String recmd_ip;
    public String type;
    public LHistory last_history;

    /**
     * Inner, not static, so each LHistory is tied to a Recom instance.
     */
    public class LHistory {

        public String id;
        public String tuijf;
        public String status;
        public String tuijftime;
        public String createtime;
        public String _status_title;
    }
}
