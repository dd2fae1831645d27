/*
 * Binds HuntingJobActivity's four layout views to its fields when constructed and clears them
 * again on unbind, on top of the base activity's binding. The one-argument constructor looks the
 * views up from the window's decor view, while the two-argument one lets any root view be the
 * source. Every lookup is required, so a layout missing one of these ids fails at binding time
 * instead of leaving a null field.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.activity.base.BaseClueActivity_ViewBinding;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

public class HuntingJobActivity_ViewBinding extends BaseClueActivity_ViewBinding {
  private HuntingJobActivity target;

  @UiThread
  public HuntingJobActivity_ViewBinding(HuntingJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuntingJobActivity_ViewBinding(HuntingJobActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
  }

  @Override
  public void unbind() {
    HuntingJobActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.titleView = null;
    target.mSpinView = null;

    super.unbind();
  }
}
