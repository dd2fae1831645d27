package com.ralvefen.camp.ui.activity.base;

import android.os.Bundle;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.ralvefen.camp.luo.base.BaseActivity;
import com.taldavel.libsly.view.ToastView;

/**
 * BaseActivity whose screen can be closed with a swipe from the edge, plus a notice toast that may be
 * shown from any thread.
 */
public abstract class BaseSwipeActivity extends BaseActivity {

    @Override
    protected void beforeLoad() {
        super.beforeLoad();
        // The helper is registered here and released in onDestroy. The onCreate, onPostCreate and
        // onDestroy calls must stay paired for each activity.
        SwipeBackHelper.onCreate(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * Callers run it inside Rx map functions, so the toast is posted to the main thread.
     */
    public void showNoticeToast(final String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // BaseSwipeActivity.this is needed because inside the Runnable plain this would be
                // the Runnable, not a Context.
                ToastView.showVerticalToastWithNoticeImage(BaseSwipeActivity.this, tips);
            }
        });
    }
}
