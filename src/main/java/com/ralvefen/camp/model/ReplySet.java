package com.ralvefen.camp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The replies of a post; the list starts empty so replies can be added at once.
 */
public class ReplySet implements Serializable {

    /**
     * Starts as an empty ArrayList, so a new set is never null here.
     */
    public List<Reply> list = new ArrayList<>();

    @Override
    public String toString() {
        return "ReplySet{" +
                "list=" + list +
                '}';
    }
}
