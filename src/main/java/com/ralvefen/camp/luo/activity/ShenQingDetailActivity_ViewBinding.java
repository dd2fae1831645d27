/*
 * Binds and releases the view fields of `ShenQingDetailActivity`. The constructor looks each
 * field's id up under a source view and casts it to the declared type, assigning the result
 * straight into the activity's package-visible fields. `unbind` nulls those same fields and the
 * stored target, so it can run once per binding.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;

public class ShenQingDetailActivity_ViewBinding implements Unbinder {
  private ShenQingDetailActivity target;

  @UiThread
  public ShenQingDetailActivity_ViewBinding(ShenQingDetailActivity target) {
    // Without an explicit source, lookups start from the activity window's decor view, which
    // covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenQingDetailActivity_ViewBinding(ShenQingDetailActivity target, View source) {
    this.target = target;

    // Each lookup is a required one: the description string names the field reported if the id is
    // absent or the view is of another type.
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
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", Button.class);
    target.mReject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'mReject'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenQingDetailActivity target = this.target;
    // A second `unbind` on the same instance throws here, because the first call already cleared
    // `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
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
  }
}
