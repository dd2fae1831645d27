/*
 * Paged teammate response. data holds the totals, the page and pages as strings, and a list of
 * entries. Each entry holds account, broker and job details plus an embedded company record in
 * _company. Entries and companies are Serializable, so an entry with its company can be passed
 * whole between screens.
 */
package com.ralvefen.camp.luo.beans;

import java.io.Serializable;
import java.util.List;

public class TeammateBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        public int total;
        public String page;
        public String pages;
        public int totalpage;

        public List<ListBean> list;

        /**
         * Serializing an entry also serializes _company and the contents of company_pictures, so
         * those must stay serializable too.
         */
        public static class ListBean implements Serializable {

            public String id;
            public String userid;
            public String broker_account;
            public String broker_name;

            public String broker_avatar;
            public String brokerid;
            public String leavetime;
            public String createtime;
            public String companyid;
            public String adminid;
            /**
             * status is an int, while most other flags in this entry, such as is_cqg or
             * tuijfstatus, are Strings.
             */
            public int status;
            public String tuijfrule;
            public String memo;
            public String account;
            public String address;
            public String name;
            public String avatar;
            public String jobno;
            /**
             * jobtime is a long, while createtime, leavetime and checktime are Strings, so time
             * fields need different handling here.
             */
            public long jobtime;
            public String checktime;
            public String is_cqg;
            public String is_hsqg;
            public String is_lsg;
            public String text;
            public String adminname;
            public String recmd_userid;
            public String tuijftime;
            public String tuijf;
            public String tuijfstatus;

            /**
             * loantotal is parsed as an int; a value outside the int range in the response would
             * not fit.
             */
            public int loantotal;

            /**
             * Elements are untyped; at runtime they must still be serializable for this entry to
             * serialize.
             */
            public List<?> company_pictures;

            public CompanyBean _company;

            /**
             * Must stay Serializable: ListBean is Serializable and holds this type in _company, so
             * serializing an entry would otherwise fail with NotSerializableException.
             */
            public static class CompanyBean implements Serializable {
                public String id;
                public String createtime;
                public String companyid;
                public String adminid;
                public String cqg_xzsm;
                public String cqg_gzsm;
                public String is_lbt;
                public String lbt;
                public String is_cqg;
                public String lsg_xzsm;
                public String lsg_gzsm;
                public String lsg_jysm;
                public String is_lsg;
                public String is_hsqg;
                public String orderby;
                public String title;
                public String status;
                public String company_id;
                public String company_type;
                /**
                 * Untyped list; like company_pictures in ListBean, its elements must be
                 * serializable at runtime.
                 */
                public List<?> company_tel;
                public String company_createtime;
                public String company_address;
                public String company_desc;
                public String company_thumb;
                public String company_title;
                public String company_orderby;
                public String company_status;
                /**
                 * total_history is the only int in this company record; every other value is a
                 * String or a list.
                 */
                public int total_history;
                public String company_adminid;
                public String company_brokerid;
                public List<String> company_pictures;
                public List<String> company_keywords;
                public String tuijfrule;
                public String company_seo_key;
                public String company_seo_des;
                public String company_seo_title;
                public String company_click;
                public String company_commend;
                public String amount;
                public String click;
                public String commend;
                public String tjf;
                public String jtf;
                public String shf;
                public String tuijf;
                public String zhgz;
            }

        }
    }
}
