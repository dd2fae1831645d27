/*
 * Fills a SimpleImageView's tv_name, riv_image and iv_arrow fields from views found by id under
 * the source. riv_image must be the RoundImageView type from the libsly library, and a missing
 * view or a different type makes the lookup fail. unbind() clears all three fields and the target,
 * and it throws if it runs twice.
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
import com.taldavel.libsly.view.RoundImageView;

/**
 * Binds the name, the round image and the arrow of view_simple_image; each id is required.
 */
public class SimpleImageView_ViewBinding implements Unbinder {
  private SimpleImageView target;

  @UiThread
  public SimpleImageView_ViewBinding(SimpleImageView target) {
    this(target, target);
  }

  @UiThread
  public SimpleImageView_ViewBinding(SimpleImageView target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.riv_image = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'riv_image'", RoundImageView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.riv_image = null;
    target.iv_arrow = null;
  }
}
