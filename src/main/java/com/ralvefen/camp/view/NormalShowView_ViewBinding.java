/*
 * Gives a NormalShowView references to its two TextViews. Construction finds them by id under the
 * source and assigns tv_name and tv_flag. Calling unbind() nulls both fields and drops the target,
 * and a repeated unbind() raises IllegalStateException instead of passing silently.
 */
package com.ralvefen.camp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

/**
 * Binds the name and the flag text of view_normal_show; both ids are required.
 */
public class NormalShowView_ViewBinding implements Unbinder {
  private NormalShowView target;

  @UiThread
  public NormalShowView_ViewBinding(NormalShowView target) {
    this(target, target);
  }

  @UiThread
  public NormalShowView_ViewBinding(NormalShowView target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalShowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_flag = null;
  }
}
