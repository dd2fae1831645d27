/*
 * A community post with its author, text, pictures, company, ding list and replies. It is
 * Serializable, so each field type it holds, such as Company, Ding and ReplySet, must be
 * serializable too.
 */
package com.ralvefen.camp.model;

import java.io.Serializable;
import java.util.List;

/**
 * A community post. type is "0" to "3"; createtime is in Unix seconds.
 */
public class Status implements Serializable {

    public String id;
    public String name;
    public String type;
    public String text;
    public String account;
    public String avatar;
    /**
     * This is a String, so it must be parsed before any time arithmetic.
     */
    public String createtime;
    public Company company;
    /**
     * These are image references; the list may be null when the data has none.
     */
    public List<String> pictures;
    public List<Ding> _dinglist;
    /**
     * The replies are wrapped in ReplySet, whose list starts out empty.
     */
    public ReplySet _replylist;

    @Override
    public String toString() {
        return "Status{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", account='" + account + '\'' +
                ", avatar='" + avatar + '\'' +
                ", createtime='" + createtime + '\'' +
                ", company=" + company +
                ", pictures=" + pictures +
                ", _dinglist=" + _dinglist +
                ", _replylist=" + _replylist +
                '}';
    }
}
