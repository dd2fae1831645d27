/*
 * Binds LoanActivity's five @BindView fields to views in a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * fails with a message that names the field when the id is missing or its view has a different
 * type.
 */
package com.ralvefen.camp.liu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;

public class LoanActivity_ViewBinding implements Unbinder {
  private LoanActivity target;

  @UiThread
  public LoanActivity_ViewBinding(LoanActivity target) {
    // The window must already hold the layout, because every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanActivity_ViewBinding(LoanActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleView'", TitleView.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    target.mEditWorkNumber = Utils.findRequiredViewAsType(source, R.id.edit_work_number, "field 'mEditWorkNumber'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleView = null;
    target.mEtAmount = null;
    target.mEditWorkNumber = null;
    target.mBtnConfirm = null;
  }
}
