/*
 * Looks up TabSwitchView's radio group and its two buttons by id under a source view and writes
 * them into the target's fields. unbind sets all three fields back to null and drops the target,
 * so it is valid once per binding.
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

public class TabSwitchView_ViewBinding implements Unbinder {
  private TabSwitchView target;

  @UiThread
  public TabSwitchView_ViewBinding(TabSwitchView target) {
    // With one argument, the view itself is the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public TabSwitchView_ViewBinding(TabSwitchView target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or is not a RadioButton.
    target.title_left_tab = Utils.findRequiredViewAsType(source, R.id.title_left_tab, "field 'title_left_tab'", RadioButton.class);
    target.title_right_tab = Utils.findRequiredViewAsType(source, R.id.title_right_tab, "field 'title_right_tab'", RadioButton.class);
    target.title_tab_group = Utils.findRequiredViewAsType(source, R.id.title_tab_group, "field 'title_tab_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSwitchView target = this.target;
    // A repeated unbind is rejected, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_left_tab = null;
    target.title_right_tab = null;
    target.title_tab_group = null;
  }
}
