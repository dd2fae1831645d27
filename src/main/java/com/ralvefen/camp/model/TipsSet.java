package com.ralvefen.camp.model;

import java.util.List;

/**
 * One page of notices; the paging counts are kept as Strings.
 */
public class TipsSet {

    /**
     * Counts arrive as text; convert before arithmetic, e.g. page "2" of totalpage "3" leaves one
     * page.
     */
    public String totalpage;
    public String page;
    public List<Tips> list;

    @Override
    public String toString() {
        return "TipsSet{" +
                "totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", list=" + list +
                '}';
    }
}
