/*
 * Binds six fields of PerfectInfoActivity: its title bar, two image views, two edit views and the
 * confirm button. unbind sets each of them back to null. The title bar goes into a field named
 * title rather than titleView. Every lookup is required, so the layout needs all six ids with
 * matching view types, or construction throws.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.NormalEditView;
import com.ralvefen.camp.view.SimpleImageView;
import com.ralvefen.camp.view.TitleView;

/**
 * Binds the annotated views of PerfectInfoActivity.
 */
public class PerfectInfoActivity_ViewBinding implements Unbinder {
  private PerfectInfoActivity target;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The two SimpleImageView fields come from different ids, so swapping those ids in the layout
    // swaps which field receives which view.
    target.siv_card_positive = Utils.findRequiredViewAsType(source, R.id.siv_card_positive, "field 'siv_card_positive'", SimpleImageView.class);
    target.siv_card_opposite = Utils.findRequiredViewAsType(source, R.id.siv_card_opposite, "field 'siv_card_opposite'", SimpleImageView.class);
    target.nsv_name = Utils.findRequiredViewAsType(source, R.id.nsv_name, "field 'nsv_name'", NormalEditView.class);
    target.nsv_card = Utils.findRequiredViewAsType(source, R.id.nsv_card, "field 'nsv_card'", NormalEditView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoActivity target = this.target;
    // A repeat unbind throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.siv_card_positive = null;
    target.siv_card_opposite = null;
    target.nsv_name = null;
    target.nsv_card = null;
    target.btn_confirm = null;
  }
}
