/*
 * Looks up the loan list and the refresh layout of LoanFragments in the given view, and clears
 * both fields again on unbind.
 */
package com.ralvefen.camp.luo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LoanFragments_ViewBinding implements Unbinder {
  private LoanFragments target;

  @UiThread
  public LoanFragments_ViewBinding(LoanFragments target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has this id or the view is of another type, and
    // names the field in its message.
    target.mRvLoan = Utils.findRequiredViewAsType(source, R.id.rv_loan, "field 'mRvLoan'", RecyclerView.class);
    target.mTrflayout = Utils.findRequiredViewAsType(source, R.id.trflayout, "field 'mTrflayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanFragments target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLoan = null;
    target.mTrflayout = null;
  }
}
