package com.ralvefen.camp.model;

/**
 * One banner page: an image path and the link it opens.
 */
public class Banner2 {

    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * A missing field prints as null inside the quotes, e.g. img='null'.
     */
    @Override
    public String toString() {
        return "Banner2{" +
                "img='" + img + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
