// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal).
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;

/** Receives a gallery result event; a failure in the handler or the pick is logged. */
public abstract class RxBusResultDisposable<T extends BaseResultEvent> {

    protected abstract void onEvent(T t) throws Exception;

    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onError(Throwable e) {
        Log.e("RxGalleryFinal", "result failed", e);
    }
}
