/*
 * Paged message response with a sign and timestamp; data holds the totals, the page and pages as
 * strings, and the list of messages.
 */
package com.ralvefen.camp.luo.beans;

import java.io.Serializable;
import java.util.List;

public class MessageBean {

    public String msg;
    public DataBean data;
    public int timestamp;
    public String sign;

    public static class DataBean {

        public int total;
        public int totalpage;
        public String page;
        public String pages;
        public List<ListBean> list;

        /**
         * Serializable so one message can be put into an Intent or Bundle. Fields starting with an
         * underscore sit beside the plain fromid, toid, fromtype and totype fields.
         */
        public static class ListBean implements Serializable {

            public String _fromavatar;
            public String _fromname;
            public String _fromtype;
            public String _toavatar;
            public String _toname;
            public String _totype;
            public String id;
            public String typeid;
            public String fromid;
            public String fromtype;
            public String toid;
            public String totype;
            public String type;
            public String title;
            public String message;
            /**
             * createtime is a long, unlike the string time fields used in most other beans here.
             */
            public long createtime;
            public String status;
            public String typeextid1;
            public String typeextid2;
            public String typeextid3;
        }
    }
}
