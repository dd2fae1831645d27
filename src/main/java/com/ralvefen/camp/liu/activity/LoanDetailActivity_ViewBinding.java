/*
 * Connects LoanDetailActivity's annotated fields to views in its layout and routes clicks on the
 * ok and reject buttons to onViewClicked; unbind reverses all of it. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any given root.
 * Required lookups fail with an exception naming the field when an id is missing from the layout.
 */
package com.ralvefen.camp.liu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;

public class LoanDetailActivity_ViewBinding implements Unbinder {
  private LoanDetailActivity target;

  /**
   * Keeps the ok button so unbind can remove its click listener. The field below does the same for
   * reject.
   */
  private View view2131689694;

  private View view2131689695;

  @UiThread
  public LoanDetailActivity_ViewBinding(LoanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanDetailActivity_ViewBinding(final LoanDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvWorkNumber = Utils.findRequiredViewAsType(source, R.id.tv_work_number, "field 'mTvWorkNumber'", TextView.class);
    target.mTvLoanMoney = Utils.findRequiredViewAsType(source, R.id.tv_loan_money, "field 'mTvLoanMoney'", TextView.class);
    target.mTvLoanTime = Utils.findRequiredViewAsType(source, R.id.tv_loan_time, "field 'mTvLoanTime'", TextView.class);
    target.mTvEntry = Utils.findRequiredViewAsType(source, R.id.tv_entry, "field 'mTvEntry'", TextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'mTvCardNumber'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    // The button is looked up untyped first, because the same view serves both the mOk field and
    // the click binding, and is then cast to Button.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onViewClicked'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", Button.class);
    view2131689694 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject, "field 'mReject' and method 'onViewClicked'");
    target.mReject = Utils.castView(view, R.id.reject, "field 'mReject'", Button.class);
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPassType = Utils.findRequiredViewAsType(source, R.id.pass_type, "field 'mPassType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mTvName = null;
    target.mTvWorkNumber = null;
    target.mTvLoanMoney = null;
    target.mTvLoanTime = null;
    target.mTvEntry = null;
    target.mTvCardNumber = null;
    target.mTvReason = null;
    target.mLlReason = null;
    target.mTitleBar = null;
    target.mOk = null;
    target.mReject = null;
    target.mPassType = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity through
    // the anonymous listener classes.
    view2131689694.setOnClickListener(null);
    view2131689694 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
  }
}
