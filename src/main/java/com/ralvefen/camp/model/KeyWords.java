/*
 * A message plus a list of string lists, the same shape as Banner.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class KeyWords {

    public String msg;
    public List<List<String>> data;

}
