/*
 * Serializable record of one article, with every value held as a String and a toString for logs.
 */
package com.ralvefen.camp.model;

import java.io.Serializable;

public class Article  implements Serializable{

    public String id;
    public String title;
    public String thumb;
    public String text;
    public String type;
    public String status;
    public String orderby;
    public String ding;
    public String view;
    public String createtime;
    /**
     * desc is left out of toString, so logged output never shows it.
     */
    public String desc;
    @Override
    public String toString() {
        // Fields print quoted; a null field appears as the text null.
        return "Article{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", orderby='" + orderby + '\'' +
                ", ding='" + ding + '\'' +
                ", view='" + view + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
