/*
 * Assigns MyInviteActivity's five view fields from its layout and forwards clicks on the invite
 * text to the no-argument onViewClicked; unbind nulls the fields and detaches the listener.
 */
package com.ralvefen.camp.liu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  /**
   * Keeps the invite text view so unbind can remove its click listener.
   */
  private View view2131689710;

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteActivity_ViewBinding(final MyInviteActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mRvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'mRvInvite'", RecyclerView.class);
    target.mTrflayout = Utils.findRequiredViewAsType(source, R.id.trflayout, "field 'mTrflayout'", TwinklingRefreshLayout.class);
    // Looked up untyped first because the view is both the mYaoqingTv field and the click source.
    view = Utils.findRequiredView(source, R.id.yaoqing_tv, "field 'mYaoqingTv' and method 'onViewClicked'");
    target.mYaoqingTv = Utils.castView(view, R.id.yaoqing_tv, "field 'mYaoqingTv'", TextView.class);
    view2131689710 = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNullLayout = Utils.findRequiredViewAsType(source, R.id.null_layout, "field 'mNullLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRvInvite = null;
    target.mTrflayout = null;
    target.mYaoqingTv = null;
    target.mNullLayout = null;

    // Detaching the listener stops the view from holding the activity after unbinding.
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
  }
}
