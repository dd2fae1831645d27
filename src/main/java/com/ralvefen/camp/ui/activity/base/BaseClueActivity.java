/*
 * Base for swipe activities that show a SpinView while they load: initView starts it on a dark
 * background, and subclasses call dismissSpin to stop and hide it.
 */
package com.ralvefen.camp.ui.activity.base;

import android.os.Bundle;

import butterknife.BindView;

import com.ralvefen.camp.R;
import com.taldavel.libsly.view.SpinView;

public abstract class BaseClueActivity extends BaseSwipeActivity {

    @BindView(R.id.mSpinView)
    protected SpinView mSpinView;
    @Override
    protected void initView(Bundle savedInstanceState) {
        showSpin(true);
    }

    protected void showSpin(boolean dark){
        // mSpinView is null before binding and after unbind, so the helpers do nothing at those
        // times.
        if (mSpinView != null) {
            mSpinView
                    .setDark(dark)
                    .start();
        }
    }

    protected void dismissSpin() {
        if (mSpinView != null) {
            mSpinView.stopAndGone();
        }
    }
}
