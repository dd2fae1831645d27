// Stand-in for Luban 1.0.x (top.zibin:Luban): scales an image down and re-encodes it as JPEG.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/** Compresses one image file into the cache dir and hands the new file on. */
public class Luban {

    public static final int THIRD_GEAR = 3;

    /** Third gear: longest side at most this many pixels, JPEG quality 60. */
    private static final int MAX_SIDE = 1280;

    private final File cacheDir;
    private File file;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(context.getCacheDir());
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /** Only the third gear exists here. */
    public Luban putGear(int gear) {
        return this;
    }

    /** The work starts when the observable is subscribed. */
    public Luban launch() {
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress(file);
            }
        });
    }

    private File compress(File src) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), opts);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + src);
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File out = new File(cacheDir, "luban_" + System.nanoTime() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        stream.close();
        return out;
    }
}
