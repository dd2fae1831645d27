/*
 * Fills the three view fields of a NewBorrowActivity from views looked up by id in a source view,
 * and clears them again in unbind. The binding holds the activity until unbind runs, and it can be
 * unbound only once.
 */
package com.ralvefen.camp.liu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the three annotated view fields of NewBorrowActivity to views found by id.
 */
public class NewBorrowActivity_ViewBinding implements Unbinder {
  private NewBorrowActivity target;

  @UiThread
  public NewBorrowActivity_ViewBinding(NewBorrowActivity target) {
    // Uses the window's decor view as the source, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBorrowActivity_ViewBinding(NewBorrowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message if the id is missing
    // or the view is of another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBorrowActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not used after unbinding.
    target.mTitleBar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
