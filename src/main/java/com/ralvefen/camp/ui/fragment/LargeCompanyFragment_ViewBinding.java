/*
 * Binds the nested refresh layout, list and search box of a LargeCompanyFragment and clears them
 * on unbind. The caller passes the fragment's root view as the search root.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.SearchUnEnableView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

/**
 * Binds the refresh layout, list and search box of LargeCompanyFragment and clears them on unbind.
 */
public class LargeCompanyFragment_ViewBinding implements Unbinder {
  private LargeCompanyFragment target;

  @UiThread
  public LargeCompanyFragment_ViewBinding(LargeCompanyFragment target, View source) {
    this.target = target;

    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The id is suev_search while the field is mSuevSearch, and the description string uses the
    // field name.
    target.mSuevSearch = Utils.findRequiredViewAsType(source, R.id.suev_search, "field 'mSuevSearch'", SearchUnEnableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeCompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on this binding holds no target, so a repeated unbind throws above.
    this.target = null;

    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSuevSearch = null;
  }
}
