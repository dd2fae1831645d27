/*
 * Encodes the "url" extra as a QR code at 480 by 480. It copies the module matrix pixel by pixel
 * into a black-and-white bitmap and shows it, or shows a toast if encoding fails.
 */
package com.ralvefen.camp.luo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.base.BaseActivity;

/**
 * Shows the invite link of the "url" extra as a QR code.
 */
public class ErWeiMaActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_er_wei_ma;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // Asks for a 480 by 480 matrix; width and height are then read back from it, not
            // assumed.
            BitMatrix matrix = new QRCodeWriter().encode(getIntent().getStringExtra("url"), BarcodeFormat.QR_CODE, 480, 480);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row: with w=480, point (x=3, y=2) goes to index
                    // 2*480+3 = 963. Set modules are black, the rest white.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.erweima_img)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            // Only encoding errors are caught; the screen then stays without an image.
            showToast("二维码生成失败");
        }
    }
}
