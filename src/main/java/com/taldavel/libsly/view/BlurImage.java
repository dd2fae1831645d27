package com.taldavel.libsly.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.taldavel.libsly.utils.FastBlurUtil;

/**
 * Turns a bitmap into a blurred background drawable.
 */
public class BlurImage {

    /**
     * Shrinks the bitmap eightfold before blurring, which is faster and widens the blur once the
     * drawable is stretched back over a view.
     */
    public static Drawable blurImage(Bitmap bitmap, Activity activity) {
        // max(1, ...) keeps sides under 8 pixels from scaling to 0; e.g. 100 x 60 becomes 12 x 7.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8),
                Math.max(1, bitmap.getHeight() / 8), true);
        // A radius of 4 on the shrunken bitmap reaches about 32 pixels of the original.
        return new BitmapDrawable(activity.getResources(), FastBlurUtil.toBlur(small, 4));
    }
}
