/*
 * Paged check-in response. data holds the totals, the current page and a list of entries, each
 * with a type and begin and end times stored as longs. Every level has its own toString, so
 * printing the response writes the whole tree on one line.
 */
package com.ralvefen.camp.luo.beans;

import java.util.List;

public class CheckInBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * total, totalpage and page are ints here, while pages is kept as a String.
         */
        public int total;
        public int totalpage;
        public int page;
        public String pages;

        public List<ListBean> list;

        @Override
        public String toString() {
            return "DataBean{" +
                    "total=" + total +
                    ", totalpage=" + totalpage +
                    ", page=" + page +
                    ", pages='" + pages + '\'' +
                    ", list=" + list +
                    '}';
        }

        public static class ListBean {

            public int type;
            public long begintime;
            public long endtime;

            @Override
            public String toString() {
                return "ListBean{" +
                        "type=" + type +
                        ", begintime=" + begintime +
                        ", endtime=" + endtime +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        return "CheckInBean{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
