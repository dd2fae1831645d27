/*
 * Fills the balance text, history list and withdraw button fields of a MyWalletActivity from views
 * looked up by id. It also wires the button to the activity's no-argument onViewClicked. unbind
 * clears the fields, removes the listener and drops the kept button view, and may run only once.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

/**
 * Binds the balance, history list and withdraw button of MyWalletActivity.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tixianBtView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    target.mRecyclerJl = Utils.findRequiredViewAsType(source, R.id.recycler_jl, "field 'mRecyclerJl'", RecyclerView.class);
    // The description names both the field and the method, for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tixian_bt, "field 'mTixianBt' and method 'onViewClicked'");
    target.mTixianBt = Utils.castView(view, R.id.tixian_bt, "field 'mTixianBt'", Button.class);
    tixianBtView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only one view is bound to this handler, so it takes no view argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyTv = null;
    target.mRecyclerJl = null;
    target.mTixianBt = null;

    // Detaching the listener stops the button from holding the activity.
    tixianBtView.setOnClickListener(null);
    tixianBtView = null;
  }
}
