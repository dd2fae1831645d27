/*
 * Binds the three TextListView texts by id and clears them in unbind; a missing id or a wrong view
 * class makes the lookup throw.
 */
package com.ralvefen.camp.luo.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

public class TextListView_ViewBinding implements Unbinder {
  private TextListView target;

  @UiThread
  public TextListView_ViewBinding(TextListView target) {
    // For a custom view the view is its own source, so both arguments are the same object.
    this(target, target);
  }

  @UiThread
  public TextListView_ViewBinding(TextListView target, View source) {
    this.target = target;

    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'mLeftText'", TextView.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a later second unbind throw at the check above.
    this.target = null;

    target.mLeftText = null;
    target.mCenterText = null;
    target.mRightText = null;
  }
}
