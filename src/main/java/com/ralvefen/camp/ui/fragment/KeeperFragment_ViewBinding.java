/*
 * Fills KeeperFragment's pager and title fields with the views that have matching ids in the
 * source view, and sets them back to null on unbind.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleSwitchView;

public class KeeperFragment_ViewBinding implements Unbinder {
  private KeeperFragment target;

  @UiThread
  public KeeperFragment_ViewBinding(KeeperFragment target, View source) {
    this.target = target;

    target.vp_keeper = Utils.findRequiredViewAsType(source, R.id.vp_keeper, "field 'vp_keeper'", ViewPager.class);
    target.tsv_title = Utils.findRequiredViewAsType(source, R.id.tsv_title, "field 'tsv_title'", TitleSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeeperFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_keeper = null;
    target.tsv_title = null;
  }
}
