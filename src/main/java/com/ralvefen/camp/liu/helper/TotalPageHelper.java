/*
 * Reports whether a page number is past the last page: with totalPage 3, currentPage 4 gives true
 * and currentPage 3 gives false.
 */
package com.ralvefen.camp.liu.helper;

public class TotalPageHelper {
    public static final boolean isMoreThanTotalPage(int totalPage, int currentPage) {
        return currentPage > totalPage;
    }
}
