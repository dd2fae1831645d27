/*
 * A reply as stored and sent. It is Serializable, so it can travel in Intent extras or in a
 * serialized ReplySet.
 */
package com.ralvefen.camp.model;

import java.io.Serializable;

/**
 * A reply under a post; toname and replyid are set only when it answers another reply.
 */
public class Reply implements Serializable {

    /**
     * Neither constructor sets id or replyid; they arrive through deserialization or direct
     * assignment.
     */
    public String id;
    public String userid;
    public String account;
    public String name;
    public String text;
    public String bbsid;
    public String status;
    public String toname;
    public String touserid;
    public String replyid;

    /**
     * This is for a reply to the post itself; toname and touserid stay null.
     */
    public Reply(String userid, String account, String name, String text, String bbsid, String status) {
        this.userid = userid;
        this.account = account;
        this.name = name;
        this.text = text;
        this.bbsid = bbsid;
        this.status = status;
    }

    /**
     * This is for a reply that answers another person: toname and touserid name the person
     * answered, and replyid is still left for the caller.
     */
    public Reply(String userid, String account, String name, String text, String bbsid, String status,
                 String toname, String touserid) {
        this(userid, account, name, text, bbsid, status);
        this.toname = toname;
        this.touserid = touserid;
    }

    @Override
    public String toString() {
        return "Reply{" +
                "id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", text='" + text + '\'' +
                ", bbsid='" + bbsid + '\'' +
                ", status='" + status + '\'' +
                ", toname='" + toname + '\'' +
                ", touserid='" + touserid + '\'' +
                ", replyid='" + replyid + '\'' +
                '}';
    }
}
