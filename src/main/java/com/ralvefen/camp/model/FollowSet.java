/*
 * One page of FollowBean entries with total, totalpage, page and pages as strings; toString prints
 * each entry.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class FollowSet {

    public String total;
    public String totalpage;
    public String page;
    public String pages;
    public List<FollowBean> list;

    @Override
    public String toString() {
        return "FollowSet{" +
                "total='" + total + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", pages='" + pages + '\'' +
                ", list=" + list +
                '}';
    }
}
