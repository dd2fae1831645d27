/*
 * Fills the title bar, list and refresh layout fields of a MessageActivity from views looked up by
 * id, and clears them in unbind. There are no click bindings to undo.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.weight.MyRecycleView;
import com.ralvefen.camp.view.TitleView;

/**
 * Binds the title bar, list and refresh layout of MessageActivity.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The activity's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // This layout's title bar id is titleBars, not the titleBar used by other screens.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBars, "field 'mTitleBar'", TitleView.class);
    // The list must be a MyRecycleView and the refresh layout a TwinklingRefreshLayout, or the
    // lookup throws naming the field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", MyRecycleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecycler = null;
    target.mRefreshLayout = null;
  }
}
