/*
 * Butter Knife binding for MaterialActivity: it finds the list, refresh layout, title and spinner
 * by id under a source view, checks their types and stores them in the activity's fields. The
 * single-argument constructor uses the window's decor view as the source. unbind clears those
 * fields and can run only once per binding.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.QuickSwipeMenuRecyclerView;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

public class MaterialActivity_ViewBinding implements Unbinder {
  private MaterialActivity target;

  @UiThread
  public MaterialActivity_ViewBinding(MaterialActivity target) {
    // The decor view contains the whole content, so every id can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialActivity_ViewBinding(MaterialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", QuickSwipeMenuRecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.titleView = null;
    target.mSpinView = null;
  }
}
