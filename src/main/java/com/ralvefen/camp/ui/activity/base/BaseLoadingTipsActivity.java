/*
 * Base swipe activity that shows the hud with a loading label as soon as initView runs; subclasses
 * hide it with closeLoadingTips, and notice toasts go through an Rx chain tied to the activity
 * lifecycle.
 */
package com.ralvefen.camp.ui.activity.base;

import android.os.Bundle;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.taldavel.libsly.view.ToastView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseLoadingTipsActivity extends BaseSwipeActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        showLoadingTips("正在加载...");
    }


    public void showLoadingTips(String tips) {
        // Unlike closeLoadingTips there is no null check here, so hud must already exist when
        // initView calls this.
        this.hud.setLabel(tips).show();
    }

    public void closeLoadingTips() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    @Override
    public void showNoticeToast(String tips) {
        // The toast is shown on the main thread and is dropped if the activity reaches DESTROY
        // before delivery.
        Observable.just(tips)
                  .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<String>() {
                      @Override
                      public void call(String s) {
                          ToastView.showVerticalToastWithNoticeImage(BaseLoadingTipsActivity.this, s);
                      }
                  });
    }

}
