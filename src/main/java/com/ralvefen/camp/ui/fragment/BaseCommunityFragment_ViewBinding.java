/*
 * Binds the spinner, list and nested refresh layout of a BaseCommunityFragment into its fields and
 * nulls them on unbind. The caller must pass the fragment's inflated root view, since a fragment
 * has no window to search.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

/**
 * Binds the community list's spinner, list and refresh layout of BaseCommunityFragment and clears them on unbind.
 */
public class BaseCommunityFragment_ViewBinding implements Unbinder {
  private BaseCommunityFragment target;

  /**
   * Only this two-argument constructor exists, so a caller must pass the root view that holds all
   * three ids.
   */
  @UiThread
  public BaseCommunityFragment_ViewBinding(BaseCommunityFragment target, View source) {
    this.target = target;

    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommunityFragment target = this.target;
    // Guards against a second unbind; the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinView = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
