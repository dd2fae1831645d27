/*
 * Pairs an image name with its base64 string, both fixed at construction.
 */
package com.ralvefen.camp.model;

public class ImageBean {
    public String name;
    public String base64;
    public ImageBean(String name, String base64) {
        this.name = name;
        this.base64 = base64;
    }
}
