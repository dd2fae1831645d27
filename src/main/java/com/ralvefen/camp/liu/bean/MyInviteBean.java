/*
 * Paged reply listing invited users, parsed by Gson. Each entry carries account and recommender
 * data and an optional latest employment record that MyInviteAdapter displays.
 */
package com.ralvefen.camp.liu.bean;

import java.util.List;

public class MyInviteBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        public int total;
        public String page;
        public String pages;
        public int totalpage;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String userid;
            public String name;
            public String account;
            public String avatar;
            public String mobile;
            public String regtime;
            public String createtime;
            public String ip;
            public String recmd_userid;
            public String recmd_account;
            public String recmd_name;
            public String recmd_ip;
            public String recmd_avatar;
            public String adminid;
            public String type;
            /**
             * Null when the reply has no last_history; MyInviteAdapter then uses an empty
             * instance.
             */
            public LastHistoryBean last_history;

            public static class LastHistoryBean {

                public String id;
                /**
                 * A null company makes MyInviteAdapter show a placeholder string.
                 */
                public String company;
                public String status;
                public String createtime;
                /**
                 * Reward amount, 0 in an empty instance, shown through the loan_money format.
                 */
                public float tuijf;
                /**
                 * Days employed, 0 in an empty instance.
                 */
                public int jobdate;
                public String tuijfstatus;
                public String _status_title;
                public String tuijftime;
            }
        }
    }
}
