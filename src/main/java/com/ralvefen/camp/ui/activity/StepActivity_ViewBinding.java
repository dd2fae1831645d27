/*
 * Binds the single title view of a StepActivity into its titleView field and clears it again on
 * unbind.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;

/**
 * Binds the annotated views of StepActivity.
 */
public class StepActivity_ViewBinding implements Unbinder {
  private StepActivity target;

  @UiThread
  public StepActivity_ViewBinding(StepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepActivity_ViewBinding(StepActivity target, View source) {
    this.target = target;

    // The lookup is required, so a StepActivity layout without R.id.title fails here, not at first
    // use of titleView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
