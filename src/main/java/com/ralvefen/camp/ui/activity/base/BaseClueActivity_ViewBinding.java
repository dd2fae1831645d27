/*
 * Binds BaseClueActivity's mSpinView field from a view tree and clears it again on unbind.
 */
package com.ralvefen.camp.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.taldavel.libsly.view.SpinView;

public class BaseClueActivity_ViewBinding implements Unbinder {
  private BaseClueActivity target;

  @UiThread
  public BaseClueActivity_ViewBinding(BaseClueActivity target) {
    // With no explicit source view, the window's decor view is searched for R.id.mSpinView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseClueActivity_ViewBinding(BaseClueActivity target, View source) {
    this.target = target;

    // If the view is missing or is not a SpinView, this throws instead of leaving the field null.
    target.mSpinView = Utils.findRequiredViewAsType(source, R.id.mSpinView, "field 'mSpinView'", SpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseClueActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinView = null;
  }
}
