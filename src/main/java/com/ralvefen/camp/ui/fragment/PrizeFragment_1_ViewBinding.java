/*
 * Binds the single list of a PrizeFragment_1 from its root view and clears it on unbind.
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
 * Binds the list of PrizeFragment_1 and clears them on unbind.
 */
public class PrizeFragment_1_ViewBinding implements Unbinder {
  private PrizeFragment_1 target;

  @UiThread
  public PrizeFragment_1_ViewBinding(PrizeFragment_1 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeFragment_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
