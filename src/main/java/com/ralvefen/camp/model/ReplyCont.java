package com.ralvefen.camp.model;

/**
 * Reply text being written; bool is true when it answers another reply (repleyid, toname,
 * touserid name that reply).
 */
public class ReplyCont {

    public String msg;
    public boolean bool;
    public String repleyid;
    public String toname;
    public String touserid;

    public ReplyCont(boolean bool) {
        this.bool = bool;
    }

    public ReplyCont(String msg, boolean bool) {
        this.msg = msg;
        this.bool = bool;
    }
}
