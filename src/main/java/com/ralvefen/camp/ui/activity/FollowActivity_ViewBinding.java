/*
 * Connects FollowActivity's title, list and refresh views to its fields after the base class has
 * bound its own, and clears them again on unbind.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.activity.base.BaseClueActivity_ViewBinding;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

public class FollowActivity_ViewBinding extends BaseClueActivity_ViewBinding {
  private FollowActivity target;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // The base class's bindings are released after this class's fields.
    super.unbind();
  }
}
