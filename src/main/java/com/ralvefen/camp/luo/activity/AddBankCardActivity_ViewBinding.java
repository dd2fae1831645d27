/*
 * Looks up the text fields, the bank picker row, the second picker view and the confirm button of
 * an AddBankCardActivity by id, and stores them in its fields. The three clickable views all call
 * the activity's onViewClicked(View), which tells them apart by the view passed in. The binding
 * keeps those three views so unbind can remove their listeners as well as clear the activity's
 * fields. unbind may be called only once.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.weight.BaoZhaView;

/**
 * Binds the form fields, bank picker row and confirm button of AddBankCardActivity.
 */
public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * These are kept only so unbind can detach the click listeners it set.
   */
  private View bankView;
  private View bankeGoView;
  private View sureBtView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mBankCardEt = Utils.findRequiredViewAsType(source, R.id.bankCard_et, "field 'mBankCardEt'", EditText.class);
    // The description names both the field and the method, so a missing view gives an error that
    // points at both.
    view = Utils.findRequiredView(source, R.id.bank, "field 'mBank' and method 'onViewClicked'");
    // castView throws if the view found is not a BaoZhaView.
    target.mBank = Utils.castView(view, R.id.bank, "field 'mBank'", BaoZhaView.class);
    bankView = view;
    // The debouncing listener ignores further clicks on any such view until the current click has
    // been handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, which must branch on the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banke_go, "field 'mBankeGo' and method 'onViewClicked'");
    target.mBankeGo = Utils.castView(view, R.id.banke_go, "field 'mBankeGo'", BaoZhaView.class);
    bankeGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mZhihangEt = Utils.findRequiredViewAsType(source, R.id.zhihang_et, "field 'mZhihangEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_bt, "field 'mSureBt' and method 'onViewClicked'");
    target.mSureBt = Utils.castView(view, R.id.sure_bt, "field 'mSureBt'", Button.class);
    sureBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mBankCardEt = null;
    target.mBank = null;
    target.mBankeGo = null;
    target.mZhihangEt = null;
    target.mSureBt = null;

    // Removing the listeners stops the views from keeping the activity alive through the listener
    // closures.
    bankView.setOnClickListener(null);
    bankView = null;
    bankeGoView.setOnClickListener(null);
    bankeGoView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
