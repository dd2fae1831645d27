package com.ralvefen.camp.model;

/**
 * Reply text being written; isReplyToReply is true when it answers another reply (replyid, toname,
 * touserid name that reply).
 */
public class ReplyCont {

    public String msg;
    public boolean isReplyToReply;
    public String replyid;
    public String toname;
    public String touserid;

    /**
     * Leaves msg and the three reply-target fields null until they are set.
     */
    public ReplyCont(boolean isReplyToReply) {
        this.isReplyToReply = isReplyToReply;
    }

    public ReplyCont(String msg, boolean isReplyToReply) {
        this.msg = msg;
        this.isReplyToReply = isReplyToReply;
    }
}
