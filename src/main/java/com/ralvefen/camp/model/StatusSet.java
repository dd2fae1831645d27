package com.ralvefen.camp.model;

import java.util.List;

/**
 * One page of community posts; the paging counts are kept as Strings.
 */
public class StatusSet {

    /**
     * Parse before comparing: as Strings, "10" sorts before "9".
     */
    public String totalpage;
    public String page;
    public List<Status> list;

    @Override
    public String toString() {
        return "StatusSet{" +
                "totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", list=" + list +
                '}';
    }
}
