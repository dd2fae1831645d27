// Stand-in for ImagePicker 0.5.x (com.lzy.widget:imagepicker).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** Loads images into the picker's views; the app supplies a Glide one. */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
