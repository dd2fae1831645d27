/*
 * Binds the title, photo, header, name row and phone row of a UserInfoActivity to its fields and
 * nulls them on unbind. The name row is bound as a SimpleEditView and the phone row as a
 * SimpleShowView, so the two rows are of different types. Binding happens once, after the layout
 * is set; unbind may run only once.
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

/**
 * Binds the annotated views of UserInfoActivity.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's root so views from setContentView are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // This activity's title field is named title, not titleView, but it still uses R.id.title.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    // Bound as a plain View without a cast, so any view type may carry R.id.layout_header.
    target.layout_header = Utils.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.ssv_name = Utils.findRequiredViewAsType(source, R.id.ssv_name, "field 'ssv_name'", SimpleEditView.class);
    target.ssv_phone = Utils.findRequiredViewAsType(source, R.id.ssv_phone, "field 'ssv_phone'", SimpleShowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.iv_photo = null;
    target.layout_header = null;
    target.ssv_name = null;
    target.ssv_phone = null;
  }
}
