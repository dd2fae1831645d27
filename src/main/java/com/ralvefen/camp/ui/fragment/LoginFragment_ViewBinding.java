/*
 * Binds the three inputs, the identify and confirm texts and the parent view of a LoginFragment,
 * and nulls all six fields on unbind. Every lookup is required, so an inflated layout missing any
 * of these ids fails while binding.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.InputTextView;

/**
 * Binds the login form's inputs and buttons of LoginFragment and clears them on unbind.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    // Stored so unbind can reach the same fragment again.
    this.target = target;

    target.itv_name = Utils.findRequiredViewAsType(source, R.id.itv_name, "field 'itv_name'", InputTextView.class);
    target.itv_phone = Utils.findRequiredViewAsType(source, R.id.itv_phone, "field 'itv_phone'", InputTextView.class);
    target.itv_identify = Utils.findRequiredViewAsType(source, R.id.itv_identify, "field 'itv_identify'", InputTextView.class);
    target.tv_identify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tv_identify'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    // parent is taken as a plain View without a type check.
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, since target was cleared on the first.
    this.target = null;

    target.itv_name = null;
    target.itv_phone = null;
    target.itv_identify = null;
    target.tv_identify = null;
    target.tv_confirm = null;
    target.parent = null;
  }
}
