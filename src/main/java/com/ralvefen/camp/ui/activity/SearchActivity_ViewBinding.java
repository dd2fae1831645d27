/*
 * Binds the title, the results list, the flow layout and the search view of a SearchActivity by
 * id, and nulls them on unbind. Binding must happen once the layout is in place, since a missing
 * id throws at once.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.SearchView;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.FlowLayout;

/**
 * Binds the annotated views of SearchActivity.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view covers the whole window, including the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    // The field name sv_search matches the id sv_search; each description string is the text used
    // when that id cannot be found.
    target.sv_search = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'sv_search'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
    target.mFlowLayout = null;
    target.sv_search = null;
  }
}
