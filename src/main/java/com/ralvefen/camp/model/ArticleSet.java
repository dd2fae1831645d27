/*
 * One page of articles with its paging counts kept as strings.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class ArticleSet {

    public String total;
    public String totalpage;
    public String page;
    public String pages;
    public List<Article> list;
    @Override
    public String toString() {
        // The list prints through each Article's own toString.
        return "ArticleSet{" +
                "total='" + total + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", pages='" + pages + '\'' +
                ", list=" + list +
                '}';
    }
}
