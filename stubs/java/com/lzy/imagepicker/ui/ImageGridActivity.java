// Stand-in for ImagePicker 0.5.x (com.lzy.widget:imagepicker). The device's gallery and camera are not
// available here: whether started to pick or to take ("TAKE" extra), the screen writes one solid-colour
// JPEG to the cache dir (at the output size when cropping is on) and returns it as the picked item.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Returns one written image as the picker result and finishes. */
public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        int width = picker.isCrop() ? picker.getOutPutX() : 800;
        int height = picker.isCrop() ? picker.getOutPutY() : 600;
        File file = new File(getCacheDir(), "imagepicker_" + System.nanoTime() + ".jpg");
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(205, 133, 63));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
