/*
 * Connects nine fields of CompanyDetailsActivity to the views under their ids: a recycler list,
 * nested refresh layout, spin view, bottom bar, title bar and four text views. The constructor
 * assigns them one by one and stops with an exception at the first missing id. unbind drops the
 * activity reference and then clears the same nine fields.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.SpinView;
import com.taldavel.libsly.view.refresh.NestedRefreshLayout;

/**
 * Binds the annotated views of CompanyDetailsActivity.
 */
public class CompanyDetailsActivity_ViewBinding implements Unbinder {
  private CompanyDetailsActivity target;

  @UiThread
  public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target) {
    // The one-argument form searches the window's decor view, so it works only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
    // layout_bottom is fetched as a plain View with no type check, so any kind of view under this
    // id is accepted.
    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.tv_enroll = Utils.findRequiredViewAsType(source, R.id.tv_enroll, "field 'tv_enroll'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_consult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tv_consult'", TextView.class);
    target.tv_quiz = Utils.findRequiredViewAsType(source, R.id.tv_quiz, "field 'tv_quiz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailsActivity target = this.target;
    // The null check makes unbind single-use: the first call clears target, and a second one
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.mSpinView = null;
    target.layout_bottom = null;
    target.titleView = null;
    target.tv_enroll = null;
    target.tv_follow = null;
    target.tv_consult = null;
    target.tv_quiz = null;
  }
}
