/*
 * Connects a SimpleImgView to its icon and text by id. Both views are looked up under the source
 * and stored in img and txt. unbind() empties those fields and the target reference; once cleared,
 * a further unbind() throws rather than doing nothing.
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
 * Binds the icon and the text of view_simple_img; both ids are required.
 */
public class SimpleImgView_ViewBinding implements Unbinder {
  private SimpleImgView target;

  @UiThread
  public SimpleImgView_ViewBinding(SimpleImgView target) {
    this(target, target);
  }

  @UiThread
  public SimpleImgView_ViewBinding(SimpleImgView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleImgView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt = null;
  }
}
