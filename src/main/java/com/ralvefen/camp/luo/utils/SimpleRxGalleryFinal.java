package com.ralvefen.camp.luo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Takes a photo with the camera app and lets the user crop it; the caller passes its
 * onActivityResult here and hears the outcome through RxGalleryFinalCropListener.
 */
public class SimpleRxGalleryFinal {

    /**
     * Must differ from UCrop.REQUEST_CROP, since onActivityResult tells camera and crop results
     * apart by it.
     */
    private static final int TYPE_CAMERA = 1111;
    /**
     * One shared instance; init replaces the listener, so the last caller of init gets every
     * result.
     */
    private static SimpleRxGalleryFinal instance;

    private RxGalleryFinalCropListener listener;
    private File photo;

    public static SimpleRxGalleryFinal get() {
        if (instance == null) {
            instance = new SimpleRxGalleryFinal();
        }
        return instance;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The photo goes to the app's external cache (its own cache when there is none); from Android 7
     * on the camera app gets it through the app's FileProvider.
     */
    public void openCamera() {
        Activity activity = listener.getSimpleActivity();
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The timestamp gives each shot its own name, e.g. camera_123.jpg.
        photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // From Android 7 a file URI in an intent is refused; the authority here must match the
        // FileProvider declared in the manifest.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo)
                : Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to fill the file behind the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, TYPE_CAMERA);
    }

    /**
     * A taken photo opens the crop screen; the crop screen's result is reported to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so a caller can forward every result here.
        if (listener == null || (requestCode != TYPE_CAMERA && requestCode != UCrop.REQUEST_CROP)) {
            return;
        }
        // A cancel from either the camera or the crop screen ends as onCropCancel.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCropCancel();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable error = UCrop.getError(data);
            listener.onCropError(error != null ? error.getMessage() : "裁剪失败");
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TYPE_CAMERA) {
                File dir = listener.getSimpleActivity().getCacheDir();
                // photo is the file from the last openCamera; the crop goes to the app cache as
                // crop_ plus that name, e.g. crop_camera_123.jpg.
                UCrop.of(Uri.fromFile(photo), Uri.fromFile(new File(dir, "crop_" + photo.getName())))
                        .start(listener.getSimpleActivity());
            } else {
                listener.onCropSuccess(UCrop.getOutput(data));
            }
        }
    }

    public interface RxGalleryFinalCropListener {

        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMessage);
    }
}
