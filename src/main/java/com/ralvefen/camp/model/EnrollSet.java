/*
 * One page of EnrollBean entries, with its total and paging numbers as strings; toString prints
 * each entry in full.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class EnrollSet {

    public String total;
    public String totalpage;
    public String page;
    public String pages;
    public List<EnrollBean> list;

    @Override
    public String toString() {
        return "EnrollSet{" +
                "total='" + total + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", pages='" + pages + '\'' +
                ", list=" + list +
                '}';
    }
}
