// Stand-in for ImagePicker 0.5.x (com.lzy.widget:imagepicker).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked image file. */
public class ImageItem implements Serializable {

    public String path;
}
