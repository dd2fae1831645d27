/*
 * Binds TitleSwitchView's radio group and its left and right buttons by id under a source view,
 * and unbind clears those three fields. The target reference is dropped on unbind, so calling
 * unbind twice throws.
 */
package com.ralvefen.camp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

public class TitleSwitchView_ViewBinding implements Unbinder {
  private TitleSwitchView target;

  @UiThread
  public TitleSwitchView_ViewBinding(TitleSwitchView target) {
    // With no separate source, the lookups search the target view's own children.
    this(target, target);
  }

  @UiThread
  public TitleSwitchView_ViewBinding(TitleSwitchView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the constructor throw, naming the field in
    // the message.
    target.title_left_tab = Utils.findRequiredViewAsType(source, R.id.title_left_tab, "field 'title_left_tab'", RadioButton.class);
    target.title_right_tab = Utils.findRequiredViewAsType(source, R.id.title_right_tab, "field 'title_right_tab'", RadioButton.class);
    target.title_tab_group = Utils.findRequiredViewAsType(source, R.id.title_tab_group, "field 'title_tab_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleSwitchView target = this.target;
    // The first unbind nulls target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_left_tab = null;
    target.title_right_tab = null;
    target.title_tab_group = null;
  }
}
