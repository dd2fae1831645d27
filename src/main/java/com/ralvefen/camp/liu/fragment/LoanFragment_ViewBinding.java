/*
 * Looks up the fragment's RecyclerView and TwinklingRefreshLayout by id and assigns them to its
 * fields; the lookup fails if either view is missing or of another type. unbind nulls both fields
 * and throws if the bindings were already cleared, so it may run only once.
 */
package com.ralvefen.camp.liu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LoanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null to mark the bindings as cleared.
   */
  private LoanFragment target;

  @UiThread
  public LoanFragment_ViewBinding(LoanFragment target, View source) {
    this.target = target;

    target.mRvLoan = Utils.findRequiredViewAsType(source, R.id.rv_loan, "field 'mRvLoan'", RecyclerView.class);
    target.mTrflayout = Utils.findRequiredViewAsType(source, R.id.trflayout, "field 'mTrflayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLoan = null;
    target.mTrflayout = null;
  }
}
