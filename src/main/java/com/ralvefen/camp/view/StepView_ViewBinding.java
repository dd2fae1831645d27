/*
 * Looks up StepView's three image fields by id under a source view and assigns them to the target.
 * unbind sets each of them back to null, and it can be called only once per binding.
 */
package com.ralvefen.camp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

public class StepView_ViewBinding implements Unbinder {
  private StepView target;

  @UiThread
  public StepView_ViewBinding(StepView target) {
    // Searches the target's own hierarchy when no other source view is given.
    this(target, target);
  }

  @UiThread
  public StepView_ViewBinding(StepView target, View source) {
    this.target = target;

    // Each lookup must succeed with an ImageView, otherwise construction throws with the quoted
    // field name.
    target.step_start = Utils.findRequiredViewAsType(source, R.id.step_start, "field 'step_start'", ImageView.class);
    target.step_line = Utils.findRequiredViewAsType(source, R.id.step_line, "field 'step_line'", ImageView.class);
    target.step_end = Utils.findRequiredViewAsType(source, R.id.step_end, "field 'step_end'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepView target = this.target;
    // Guards against a repeated unbind, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step_start = null;
    target.step_line = null;
    target.step_end = null;
  }
}
