package com.ralvefen.camp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns an image file into the base64 JPEG text the server takes for uploads.
 */
public class BitmapUtils {

    public static String bitmap2Base64(String path) {
        // Decodes at full size with no sampling.
        return bitmap2Base64(BitmapFactory.decodeFile(path));
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers width x height.
     */
    public static String bitmap2Base64(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A 4000x3000 image for 1000x700 gives sample 4 (1000x750); sample 8 would give 500x375,
        // too small.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return bitmap2Base64(BitmapFactory.decodeFile(path, options));
    }

    private static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // The bitmap cannot be drawn after this; only the encoded bytes remain.
        bitmap.recycle();
        // NO_WRAP keeps the text on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
