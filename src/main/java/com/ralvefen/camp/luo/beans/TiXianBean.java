/*
 * Paged withdrawal response. data holds the totals, the page and a list of records, and each
 * record carries its bank details twice: as the raw bankdata string and as the parsed _bankdata
 * object. Every level defines toString, and each one includes the level below it, so printing the
 * response writes all records and their bank details.
 */
package com.ralvefen.camp.luo.beans;

import java.util.List;

public class TiXianBean {

    public String msg;
    public DataBean data;

    @Override
    public String toString() {
        return "TiXianBean{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * page and pages are Strings here, while total and totalpage are ints.
     */
    public static class DataBean {

        public int total;
        public int totalpage;
        public String page;
        public String pages;

        public List<ListBean> list;

        @Override
        public String toString() {
            return "DataBean{" +
                    "total=" + total +
                    ", totalpage=" + totalpage +
                    ", page='" + page + '\'' +
                    ", pages='" + pages + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * One withdrawal record; money and createtime are Strings, so sums or date sorting need
         * parsing first.
         */
        public static class ListBean {

            public String id;
            public String userid;
            public String money;
            public String createtime;
            public String status;
            public String desc;
            public String thumb;
            public String bankid;
            /**
             * bankdata is the string form; _bankdata below holds the same details as an object,
             * and either can be null if absent.
             */
            public String bankdata;
            public String lasttime;
            public String account;
            public String name;
            public String avatar;
            /**
             * Printed by this record's toString through BankdataBean.toString; a null value prints
             * as "null".
             */
            public BankdataBean _bankdata;

            @Override
            public String toString() {
                return "ListBean{" +
                        "id='" + id + '\'' +
                        ", userid='" + userid + '\'' +
                        ", money='" + money + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", status='" + status + '\'' +
                        ", desc='" + desc + '\'' +
                        ", thumb='" + thumb + '\'' +
                        ", bankid='" + bankid + '\'' +
                        ", bankdata='" + bankdata + '\'' +
                        ", lasttime='" + lasttime + '\'' +
                        ", account='" + account + '\'' +
                        ", name='" + name + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", _bankdata=" + _bankdata +
                        '}';
            }

            /**
             * Bank, card or code details for a withdrawal; the qrcode field shows a destination
             * can be given as a code rather than a card number.
             */
            public static class BankdataBean {

                public String id;
                public String userid;
                public String type;
                public String name;
                public String card;
                public String qrcode;
                public String address;

                @Override
                public String toString() {
                    return "BankdataBean{" +
                            "id='" + id + '\'' +
                            ", userid='" + userid + '\'' +
                            ", type='" + type + '\'' +
                            ", name='" + name + '\'' +
                            ", card='" + card + '\'' +
                            ", qrcode='" + qrcode + '\'' +
                            ", address='" + address + '\'' +
                            '}';
                }
            }
        }
    }
}
