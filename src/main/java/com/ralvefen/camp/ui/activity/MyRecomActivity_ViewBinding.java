/*
 * Gives MyRecomActivity its title bar, recycler list and spin view by id lookup in the given root,
 * and unbind takes them away again. The constructor runs on the UI thread once the layout is
 * inflated, and a lookup that finds nothing throws.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.SpinView;

/**
 * Binds the annotated views of MyRecomActivity.
 */
public class MyRecomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind relies on this.
   */
  private MyRecomActivity target;

  @UiThread
  public MyRecomActivity_ViewBinding(MyRecomActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecomActivity_ViewBinding(MyRecomActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
    target.mSpinView = null;
  }
}
