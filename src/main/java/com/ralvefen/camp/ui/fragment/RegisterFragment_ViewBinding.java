/*
 * Binds the identify and confirm texts and the four inputs of a RegisterFragment, and nulls them
 * on unbind. It finds the same ids as the login form plus itv_referee. The root view passed in
 * must contain all six ids.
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
 * Binds the register form's inputs and buttons of RegisterFragment and clears them on unbind.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // The order of the lookups does not matter; each one searches the whole source view.
    target.tv_identify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tv_identify'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.itv_name = Utils.findRequiredViewAsType(source, R.id.itv_name, "field 'itv_name'", InputTextView.class);
    target.itv_phone = Utils.findRequiredViewAsType(source, R.id.itv_phone, "field 'itv_phone'", InputTextView.class);
    target.itv_identify = Utils.findRequiredViewAsType(source, R.id.itv_identify, "field 'itv_identify'", InputTextView.class);
    target.itv_referee = Utils.findRequiredViewAsType(source, R.id.itv_referee, "field 'itv_referee'", InputTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Throws on a repeated unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_identify = null;
    target.tv_confirm = null;
    target.itv_name = null;
    target.itv_phone = null;
    target.itv_identify = null;
    target.itv_referee = null;
  }
}
