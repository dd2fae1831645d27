/*
 * Looks up the title, list, hidden panel, its text, the two edit fields, the confirm text and the
 * spinner of a RecommendActivity, and fills the matching fields. unbind nulls each one again so
 * the binding no longer reaches those views. The one-argument constructor searches the whole
 * window, so it belongs after the content view is set. Each lookup is required, so a layout
 * without one of these ids fails at bind time rather than later.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.SpinView;

/**
 * Binds the annotated views of RecommendActivity.
 */
public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Delegates with the window's root view, so both constructors share one lookup path.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView returns a plain View and does no cast, so any view type under this id is
    // accepted.
    target.layout_hidden = Utils.findRequiredView(source, R.id.layout_hidden, "field 'layout_hidden'");
    target.tv_hidden = Utils.findRequiredViewAsType(source, R.id.tv_hidden, "field 'tv_hidden'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // Clearing this.target before the fields turns any later unbind call into the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
    target.layout_hidden = null;
    target.tv_hidden = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_confirm = null;
    target.mSpinView = null;
  }
}
