/*
 * Serializable record tying a user to a bbsid, built through its only constructor.
 */
package com.ralvefen.camp.model;

import java.io.Serializable;

public class Ding implements Serializable{

public String avatar;
    public String id;
    public String account;
    public String bbsid;
    public String name;
    public String userid;

    /**
     * The parameter order is userid, account, name, bbsid, which differs from the field order;
     * avatar and id stay null.
     */
    public Ding(String userid, String account, String name, String bbsid) {
        this.account = account;
        this.bbsid = bbsid;
        this.name = name;
        this.userid = userid;
    }
}
