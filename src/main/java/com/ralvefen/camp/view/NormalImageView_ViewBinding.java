/*
 * Connects a NormalImageView to its icon and label. The constructor finds both by id under the
 * source view and writes them into the target's fields. A missing id or a view of the wrong type
 * makes the lookup throw. unbind() clears the fields and forgets the target, and it throws if
 * called again.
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

/**
 * Binds the icon and the label of view_normal_image; both ids are required.
 */
public class NormalImageView_ViewBinding implements Unbinder {
  private NormalImageView target;

  @UiThread
  public NormalImageView_ViewBinding(NormalImageView target) {
    // Using the view as its own source means both ids are searched among the NormalImageView's own
    // children.
    this(target, target);
  }

  @UiThread
  public NormalImageView_ViewBinding(NormalImageView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
