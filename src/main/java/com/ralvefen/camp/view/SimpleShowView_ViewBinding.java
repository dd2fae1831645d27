/*
 * Assigns SimpleShowView's four view fields by looking up their ids under a source view, and
 * unbind clears them again. The constructor must run before those fields are used. unbind works
 * only once, because it drops the target reference.
 */
package com.ralvefen.camp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

public class SimpleShowView_ViewBinding implements Unbinder {
  private SimpleShowView target;

  @UiThread
  public SimpleShowView_ViewBinding(SimpleShowView target) {
    // Uses the view itself as the root to search, which fits a view that inflated its children
    // into itself.
    this(target, target);
  }

  @UiThread
  public SimpleShowView_ViewBinding(SimpleShowView target, View source) {
    this.target = target;

    // If an id is missing or has the wrong type, ButterKnife throws, and the quoted text names the
    // field in the error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.mReserve = Utils.findRequiredViewAsType(source, R.id.Reserve, "field 'mReserve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleShowView target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_flag = null;
    target.iv_arrow = null;
    target.mReserve = null;
  }
}
