/*
 * Holds an image path, an optional thumbnail and a picker flag, built by one of two constructors.
 */
package com.ralvefen.camp.model;

public class ImageItem {
    public String path;
    public String thumbnail;
    public boolean picker;

    public ImageItem(String path, String thumbnail, boolean picker) {
        this.path = path;
        this.thumbnail = thumbnail;
        this.picker = picker;
    }

    /**
     * Leaves thumbnail null, so toString prints thumbnail='null'.
     */
    public ImageItem(String path, boolean picker) {
        this.path = path;
        this.picker = picker;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "path='" + path + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", picker=" + picker +
                '}';
    }
}
