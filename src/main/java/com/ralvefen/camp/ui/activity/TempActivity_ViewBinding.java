/*
 * Binds the pager and the tab indicator of a TempActivity, and wires the close button so that a
 * click calls the activity's close(). The button view is kept in a field because unbind must reach
 * it again to remove the listener; the activity itself holds no field for it. unbind nulls the two
 * view fields and detaches that listener.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the annotated views of TempActivity and routes its close button to close().
 */
public class TempActivity_ViewBinding implements Unbinder {
  private TempActivity target;

  /**
   * Stored only so unbind can detach the click listener; it is the same view found for
   * R.id.btn_close.
   */
  private View view_btn_close;

  @UiThread
  public TempActivity_ViewBinding(TempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempActivity_ViewBinding(final TempActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    // The description names the method, not a field, because this view is used only for its click.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view_btn_close = view;
    // DebouncingOnClickListener drops clicks that arrive before a re-enable it posts to the main
    // thread has run, so a fast double tap calls close() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TempActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view_btn_close.setOnClickListener(null);
    view_btn_close = null;
  }
}
