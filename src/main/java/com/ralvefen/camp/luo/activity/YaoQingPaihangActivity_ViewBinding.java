/*
 * Connects YaoQingPaihangActivity's eight @BindView fields to their views and clears them again on
 * unbind. Each view is found by its id and checked against the field's type, and a missing or
 * mismatched view throws before the activity can use the field. The stored target lets unbind null
 * exactly the fields it set.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.SpinView;

public class YaoQingPaihangActivity_ViewBinding implements Unbinder {
  private YaoQingPaihangActivity target;

  @UiThread
  public YaoQingPaihangActivity_ViewBinding(YaoQingPaihangActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YaoQingPaihangActivity_ViewBinding(YaoQingPaihangActivity target, View source) {
    // Keeping the target is what lets unbind reach the fields later, and a null target is how
    // unbind detects a repeated call.
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHidden = Utils.findRequiredViewAsType(source, R.id.tv_hidden, "field 'mTvHidden'", TextView.class);
    target.mYaoqingmaTv = Utils.findRequiredViewAsType(source, R.id.yaoqingma_tv, "field 'mYaoqingmaTv'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", Button.class);
    target.mLayoutHidden = Utils.findRequiredViewAsType(source, R.id.layout_hidden, "field 'mLayoutHidden'", LinearLayout.class);
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaoQingPaihangActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so code that reads them
    // after unbind sees null.
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mTvHidden = null;
    target.mYaoqingmaTv = null;
    target.mPrice = null;
    target.mTvConfirm = null;
    target.mLayoutHidden = null;
    target.mSpinView = null;
  }
}
