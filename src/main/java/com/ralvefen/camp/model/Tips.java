package com.ralvefen.camp.model;

/**
 * A notice. type "1" is about a company and "4" about a community post; typeid is that item's id.
 */
public class Tips {

    public String id;
    /**
     * A String, so compare with "1".equals(type), not ==.
     */
    public String type;
    /**
     * Meaningful only with type; the same id may name a company or a post.
     */
    public String typeid;
    public String title;
    public String message;

    @Override
    public String toString() {
        return "Tips{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", typeid='" + typeid + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
