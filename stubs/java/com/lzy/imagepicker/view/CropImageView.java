// Stand-in for ImagePicker 0.5.x (com.lzy.widget:imagepicker).
package com.lzy.imagepicker.view;

/** Holds the crop frame shapes (no crop view is shown here). */
public class CropImageView {

    public enum Style {
        /**
         * Only RECTANGLE exists in this stub; the library's Style also offers CIRCLE.
         */
        RECTANGLE
    }
}
