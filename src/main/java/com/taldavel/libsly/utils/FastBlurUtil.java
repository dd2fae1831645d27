package com.taldavel.libsly.utils;

import android.graphics.Bitmap;

/**
 * Box blur: a horizontal and a vertical running-sum pass over ARGB pixels.
 */
public class FastBlurUtil {

    /**
     * Returns a blurred mutable copy of the bitmap; the source is left untouched.
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        // Copied first, so even a radius below 1 returns a new bitmap rather than the source.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h], temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows and writes them transposed, so two passes cover both directions.
        blurRows(pixels, temp, w, h, radius);
        blurRows(temp, pixels, h, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs each row of in (w x h) with a box of 2r+1 pixels, edges clamped, into out transposed (h x w).
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            // Sums start with the window around pixel 0; places before 0 repeat the first pixel,
            // e.g. r = 2 sums p0, p0, p0, p1, p2.
            int row = y * w, sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[row + Math.min(Math.max(i, 0), w - 1)];
                // >>> keeps alpha unsigned; >> would make opaque pixels count as negative.
                sa += c >>> 24;
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Each channel is the window average, truncated, written to column y of row x of
                // the transposed output.
                out[x * h + y] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | sb / div;
                // Slides the window one pixel right: adds the pixel at x+r+1 and drops the one at
                // x-r, both clamped to the row.
                int add = in[row + Math.min(x + r + 1, w - 1)], sub = in[row + Math.max(x - r, 0)];
                sa += (add >>> 24) - (sub >>> 24);
                sr += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                sb += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
