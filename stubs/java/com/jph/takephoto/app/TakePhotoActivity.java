// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library).
package com.jph.takephoto.app;

import android.app.Activity;

import com.jph.takephoto.model.TResult;

/** Base screen that owns a TakePhoto reporting to itself; subclasses override the take* callbacks. */
public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
