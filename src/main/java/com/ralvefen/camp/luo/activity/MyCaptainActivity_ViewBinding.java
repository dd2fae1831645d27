/*
 * Binds MyCaptainActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the xiaoxi_layout view through a debouncing listener to onViewClicked. The constructor
 * does every lookup at once, so it must run after the activity's layout is set. unbind nulls each
 * field and removes the click listener, and a second call throws.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyCaptainActivity_ViewBinding implements Unbinder {
  private MyCaptainActivity target;

  private View xiaoxiLayoutView;

  @UiThread
  public MyCaptainActivity_ViewBinding(MyCaptainActivity target) {
    // With no root given, the window's decor view is used, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCaptainActivity_ViewBinding(final MyCaptainActivity target, View source) {
    this.target = target;

    View view;
    target.mTountNumber = Utils.findRequiredViewAsType(source, R.id.tount_number, "field 'mTountNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiaoxi_layout, "field 'mXiaoxiLayout' and method 'onViewClicked'");
    target.mXiaoxiLayout = Utils.castView(view, R.id.xiaoxi_layout, "field 'mXiaoxiLayout'", FrameLayout.class);
    // Kept only so that unbind can remove this view's click listener.
    xiaoxiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", SwipeMenuRecyclerView.class);
    target.mTrflayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mTrflayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaptainActivity target = this.target;
    // target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTountNumber = null;
    target.mXiaoxiLayout = null;
    target.mTitleBar = null;
    target.mSearchEt = null;
    target.mRecycler = null;
    target.mTrflayout = null;

    xiaoxiLayoutView.setOnClickListener(null);
    xiaoxiLayoutView = null;
  }
}
