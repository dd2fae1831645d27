/*
 * Connects TeammateLoanActivity's three @BindView fields to their views and later clears them. The
 * one-argument constructor uses the window's decor view as the root for the id lookups. Each
 * lookup fails with an exception if the id is missing or the view has the wrong type. unbind nulls
 * the fields and the stored target.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TeammateLoanActivity_ViewBinding implements Unbinder {
  private TeammateLoanActivity target;

  @UiThread
  public TeammateLoanActivity_ViewBinding(TeammateLoanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeammateLoanActivity_ViewBinding(TeammateLoanActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mRvLoan = Utils.findRequiredViewAsType(source, R.id.rv_loan, "field 'mRvLoan'", RecyclerView.class);
    target.mTrflayout = Utils.findRequiredViewAsType(source, R.id.trflayout, "field 'mTrflayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeammateLoanActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRvLoan = null;
    target.mTrflayout = null;
  }
}
