/*
 * Fills the four @BindView fields of MyQuizActivity by finding each view by id under a root view,
 * and sets them back to null on unbind. The one-argument constructor searches the activity's
 * window decor view; the two-argument one searches the given root. findRequiredViewAsType throws
 * if a view is missing or of the wrong type, naming the field in the message.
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
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

public class MyQuizActivity_ViewBinding implements Unbinder {
  private MyQuizActivity target;

  @UiThread
  public MyQuizActivity_ViewBinding(MyQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuizActivity_ViewBinding(MyQuizActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuizActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.mSpinView = null;
    target.titleView = null;
  }
}
