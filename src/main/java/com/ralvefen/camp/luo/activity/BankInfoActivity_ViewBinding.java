/*
 * Fills the title bar, refresh layout and RecyclerView fields of a BankInfoActivity from views
 * looked up by id, and nulls them in unbind. There are no click bindings, so unbind only clears
 * fields.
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
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

/**
 * Binds the title bar, refresh layout and card list of BankInfoActivity.
 */
public class BankInfoActivity_ViewBinding implements Unbinder {
  private BankInfoActivity target;

  @UiThread
  public BankInfoActivity_ViewBinding(BankInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankInfoActivity_ViewBinding(BankInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing or the view has another
    // type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankInfoActivity target = this.target;
    // A second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
