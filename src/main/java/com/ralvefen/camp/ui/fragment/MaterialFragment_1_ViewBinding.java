/*
 * Binds the six view fields of a MaterialFragment_1 by id when constructed with the fragment and
 * its root view, and clears them again in unbind, which may run only once per binding.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.NormalShowView;
import com.ralvefen.camp.view.SimpleImageView;

public class MaterialFragment_1_ViewBinding implements Unbinder {
  private MaterialFragment_1 target;

  @UiThread
  public MaterialFragment_1_ViewBinding(MaterialFragment_1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named type, so
    // a layout missing any of these six ids fails at bind time rather than later.
    target.nsv_name = Utils.findRequiredViewAsType(source, R.id.nsv_name, "field 'nsv_name'", NormalShowView.class);
    target.nsv_card = Utils.findRequiredViewAsType(source, R.id.nsv_card, "field 'nsv_card'", NormalShowView.class);
    target.nsv_band = Utils.findRequiredViewAsType(source, R.id.nsv_band, "field 'nsv_band'", NormalShowView.class);
    target.nsv_address = Utils.findRequiredViewAsType(source, R.id.nsv_address, "field 'nsv_address'", NormalShowView.class);
    target.siv_card_positive = Utils.findRequiredViewAsType(source, R.id.siv_card_positive, "field 'siv_card_positive'", SimpleImageView.class);
    target.siv_card_opposite = Utils.findRequiredViewAsType(source, R.id.siv_card_opposite, "field 'siv_card_opposite'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment_1 target = this.target;
    // A second unbind call throws because target was already set to null; clearing target first
    // marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment keeps no references to the released views.
    target.nsv_name = null;
    target.nsv_card = null;
    target.nsv_band = null;
    target.nsv_address = null;
    target.siv_card_positive = null;
    target.siv_card_opposite = null;
  }
}
