/*
 * Ties an InputTextView to its child views. The constructors look up the label and the editor by
 * id in the source view and store them in the target's txt and edit fields. unbind() nulls those
 * fields and the target reference, so it can run only once; a second call throws
 * IllegalStateException.
 */
package com.ralvefen.camp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

/**
 * Binds the label and the editor of view_input_text; both ids are required.
 */
public class InputTextView_ViewBinding implements Unbinder {
  private InputTextView target;

  @UiThread
  public InputTextView_ViewBinding(InputTextView target) {
    this(target, target);
  }

  @UiThread
  public InputTextView_ViewBinding(InputTextView target, View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.edit = null;
  }
}
