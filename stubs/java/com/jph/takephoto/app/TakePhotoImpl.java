// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library). The device's gallery and camera
// are not available here: a "pick" hands back one solid-colour JPEG written to the cache dir, drawn at
// the crop output size when cropping is asked for, then compressed as configured.
package com.jph.takephoto.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Hands a written image to the listener, compressed when compression is enabled. */
class TakePhotoImpl implements TakePhoto {

    private final Context context;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    TakePhotoImpl(Context context, TakeResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(640, 480);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        pick(options.getOutputX(), options.getOutputY());
    }

    /** The dialog flag is ignored: compression of the small image is immediate. */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    private void pick(int width, int height) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(70, 130, 180));
            File original = write(bitmap, 90, "takephoto_");
            String compressPath = null;
            if (compressConfig != null) {
                compressPath = compress(bitmap).getPath();
                if (!compressConfig.isEnableReserveRaw()) {
                    original.delete();
                }
            }
            ArrayList<TImage> images = new ArrayList<>();
            images.add(new TImage(original.getPath(), compressPath));
            listener.takeSuccess(new TResult(images));
        } catch (IOException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), e.getMessage());
        }
    }

    /** Scales to the max pixel side, then lowers the JPEG quality until the max size fits. */
    private File compress(Bitmap bitmap) throws IOException {
        float scale = (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        return write(bitmap, quality, "takephoto_compress_");
    }

    private File write(Bitmap bitmap, int quality, String prefix) throws IOException {
        File file = new File(context.getCacheDir(), prefix + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
        return file;
    }
}
