// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal). The device's gallery is not available
// here: opening it hands back one solid-colour JPEG written under the cache dir, in the save folder set
// through RxGalleryFinalApi (the crop folder when cropping), as a radio or multiple result event.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

/** Builder for one gallery pick; {@link #openGallery()} delivers the result to the subscriber. */
public class RxGalleryFinal {

    private final Context context;
    private boolean radio;
    private boolean crop;
    private AspectRatio aspectRatio;
    private RxBusResultDisposable disposable;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Images are the only media here. */
    public RxGalleryFinal image() {
        return this;
    }

    /** A still JPEG is handed back either way. */
    public RxGalleryFinal gif() {
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    /** One image is handed back, which is within any limit. */
    public RxGalleryFinal maxSize(int size) {
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int selected, AspectRatio... ratios) {
        aspectRatio = ratios[selected];
        return this;
    }

    /** Nothing is displayed, so the loader is not used. */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<? extends BaseResultEvent> disposable) {
        this.disposable = disposable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void openGallery() {
        int width = 600;
        int height = crop && aspectRatio != null
                ? Math.round(width * aspectRatio.getAspectRatioY() / aspectRatio.getAspectRatioX()) : 800;
        File dir = new File(context.getCacheDir(), crop ? RxGalleryFinalApi.cropDir : RxGalleryFinalApi.saveDir);
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        try {
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(46, 139, 87));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            disposable.onError(e);
            return;
        }
        // The result is delivered before openGallery returns, on the calling thread. The real
        // library delivers it only after the user picks in its gallery screen.
        if (radio) {
            disposable.onNext(new ImageRadioResultEvent(new ImageCropBean(file.getPath())));
        } else {
            List<MediaBean> list = new ArrayList<>();
            list.add(new MediaBean(file.getPath()));
            disposable.onNext(new ImageMultipleResultEvent(list));
        }
    }
}
