/*
 * Holds a paged loan-list reply parsed with Gson: a msg status, paging counters and the loan
 * entries that LoanAdapter and LoanFragment read.
 */
package com.ralvefen.camp.liu.bean;

import java.util.List;

public class LoanBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * total is reported to the count listener, and totalpage is checked before a later page is
         * appended.
         */
        public int total;
        public int page;
        public String pages;
        public int totalpage;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String userid;
            public String bankid;
            public String name;
            public String account;
            public String avatar;
            public float money;   //贷款金额
            /**
             * LoanAdapter shows the repayment section only when this is above 0.
             */
            public long back_time;  //回款时间
            public String createtime;   //贷款时间
            public String lasttime;
            public String desc;        //回款金额
            /**
             * A string code that LoanStatusHelper turns into display text.
             */
            public String status;  //贷款状态
            public String back_status;  //回款状态
            public String back_lasttime;
            public String jobno;
            public String bankdata;  //银行卡信息
            public String thumb;
            public String back_thumb;
        }
    }
}
