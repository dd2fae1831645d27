/*
 * Connects the views of UserInfoActivity_1 to its fields by id and clears them again. The
 * constructor looks up five views inside a source view, and unbind sets those fields to null and
 * drops the target, so the activity no longer holds the views through them.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.SimpleEditView;
import com.ralvefen.camp.view.SimpleShowView;
import com.ralvefen.camp.view.TitleView;

public class UserInfoActivity_1_ViewBinding implements Unbinder {
  private UserInfoActivity_1 target;

  @UiThread
  public UserInfoActivity_1_ViewBinding(UserInfoActivity_1 target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_1_ViewBinding(UserInfoActivity_1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the message.
    target.ssv_name = Utils.findRequiredViewAsType(source, R.id.ssv_name, "field 'ssv_name'", SimpleEditView.class);
    target.ssv_phone = Utils.findRequiredViewAsType(source, R.id.ssv_phone, "field 'ssv_phone'", SimpleShowView.class);
    target.layout_header = Utils.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity_1 target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssv_name = null;
    target.ssv_phone = null;
    target.layout_header = null;
    target.title = null;
    target.iv_photo = null;
  }
}
