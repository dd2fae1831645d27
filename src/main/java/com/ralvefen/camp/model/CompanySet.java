/*
 * One page of Company entries with total, totalpage, page and pages counts held as strings.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class CompanySet {
    public String total;
    public String totalpage;
    public String page;
    public String pages;
    public List<Company> list;
    @Override
    public String toString() {
        // Printing the list calls toString on each Company.
        return "CompanySet{" +
                "total='" + total + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", pages='" + pages + '\'' +
                ", list=" + list +
                '}';
    }
}
