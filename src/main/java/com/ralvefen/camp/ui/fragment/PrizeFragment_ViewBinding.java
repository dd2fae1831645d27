/*
 * Binds the single list of a PrizeFragment from its root view and clears it on unbind.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

/**
 * Binds the list of PrizeFragment and clears them on unbind.
 */
public class PrizeFragment_ViewBinding implements Unbinder {
  private PrizeFragment target;

  @UiThread
  public PrizeFragment_ViewBinding(PrizeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
