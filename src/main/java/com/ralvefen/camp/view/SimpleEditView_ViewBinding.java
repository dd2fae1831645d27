/*
 * Fills a SimpleEditView's three fields, tv_name, tv_flag and iv_arrow, with the views found by id
 * under the source, checking each against its expected type. tv_flag is expected to be an
 * EditText, not a plain TextView. unbind() nulls all three fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.ralvefen.camp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

/**
 * Binds the name, the editor and the arrow of view_simple_edit; each id is required.
 */
public class SimpleEditView_ViewBinding implements Unbinder {
  private SimpleEditView target;

  @UiThread
  public SimpleEditView_ViewBinding(SimpleEditView target) {
    this(target, target);
  }

  @UiThread
  public SimpleEditView_ViewBinding(SimpleEditView target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", EditText.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleEditView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_flag = null;
    target.iv_arrow = null;
  }
}
