/*
 * One page of Recom entries with paging numbers as strings; unlike the other page classes it has
 * no toString.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class RecomSet {

    public String total;
    public String totalpage;
    public String page;
    public String pages;
    public List<Recom> list;
}
