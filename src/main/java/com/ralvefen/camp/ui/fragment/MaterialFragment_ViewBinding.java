/*
 * Binds the three NormalEditView rows of a MaterialFragment by id from the given root view and
 * sets them back to null on unbind, which may run only once.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.NormalEditView;

/**
 * Binds the three edit rows of MaterialFragment and clears them on unbind.
 */
public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  @UiThread
  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    target.nsv_name = Utils.findRequiredViewAsType(source, R.id.nsv_name, "field 'nsv_name'", NormalEditView.class);
    target.nsv_card = Utils.findRequiredViewAsType(source, R.id.nsv_card, "field 'nsv_card'", NormalEditView.class);
    target.nsv_band = Utils.findRequiredViewAsType(source, R.id.nsv_band, "field 'nsv_band'", NormalEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsv_name = null;
    target.nsv_card = null;
    target.nsv_band = null;
  }
}
