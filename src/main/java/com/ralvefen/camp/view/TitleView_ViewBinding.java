/*
 * Assigns TitleView's eight child-view fields by looking up their ids under a source view: two
 * side containers, two side images, the left, right and main texts, and a minor right text. The
 * constructor must finish before TitleView uses any of those fields. unbind sets all eight fields
 * back to null and forgets the target, so a binding can be cleared only once.
 */
package com.ralvefen.camp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  @UiThread
  public TitleView_ViewBinding(TitleView target) {
    // Searches the target's own hierarchy, which fits a view that inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public TitleView_ViewBinding(TitleView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type, LinearLayout here; otherwise an
    // exception naming the quoted field is thrown.
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", LinearLayout.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.title_left_image = Utils.findRequiredViewAsType(source, R.id.title_left_image, "field 'title_left_image'", ImageView.class);
    target.title_right_image = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'title_right_image'", ImageView.class);
    target.title_left_txt = Utils.findRequiredViewAsType(source, R.id.title_left_txt, "field 'title_left_txt'", TextView.class);
    target.title_right_txt = Utils.findRequiredViewAsType(source, R.id.title_right_txt, "field 'title_right_txt'", TextView.class);
    target.title_main_txt = Utils.findRequiredViewAsType(source, R.id.title_main_txt, "field 'title_main_txt'", TextView.class);
    target.title_right_minor_txt = Utils.findRequiredViewAsType(source, R.id.title_right_minor_txt, "field 'title_right_minor_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleView target = this.target;
    // Stops a second unbind, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these eight references lets the child views be released even if this binding object
    // is kept.
    target.layout_left = null;
    target.layout_right = null;
    target.title_left_image = null;
    target.title_right_image = null;
    target.title_left_txt = null;
    target.title_right_txt = null;
    target.title_main_txt = null;
    target.title_right_minor_txt = null;
  }
}
