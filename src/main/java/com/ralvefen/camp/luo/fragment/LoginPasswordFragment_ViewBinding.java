/*
 * Puts the head image, the phone, name and password fields, and the forget, login and register
 * views of LoginPasswordFragment into its fields. Clicks on the three clickable views go to its
 * onViewClicked. A missing id or a view of the wrong type throws during binding, and the message
 * names the field. unbind nulls every field and detaches the listeners, and it may be called only
 * once.
 */
package com.ralvefen.camp.luo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the fields and buttons of LoginPasswordFragment and routes their clicks to onViewClicked.
 */
public class LoginPasswordFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null in unbind, which is how a repeated unbind is caught.
   */
  private LoginPasswordFragment target;

  /**
   * These are held so unbind can remove the click listeners it set.
   */
  private View forgetView;
  private View loginBtView;
  private View registerBtView;

  /**
   * There is no one-argument form, so the caller must pass the fragment's inflated root view as
   * source.
   */
  @UiThread
  public LoginPasswordFragment_ViewBinding(final LoginPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_iamge, "field 'mHeadImage'", CircleImageView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget, "field 'mForget' and method 'onViewClicked'");
    target.mForget = Utils.castView(view, R.id.forget, "field 'mForget'", TextView.class);
    forgetView = view;
    // All three listeners call the same onViewClicked, so the fragment must branch on the view's
    // id. Debouncing drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'mLoginBt' and method 'onViewClicked'");
    target.mLoginBt = Utils.castView(view, R.id.login_bt, "field 'mLoginBt'", Button.class);
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'mRegisterBt' and method 'onViewClicked'");
    target.mRegisterBt = Utils.castView(view, R.id.register_bt, "field 'mRegisterBt'", Button.class);
    registerBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordFragment target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImage = null;
    target.mPhoneEt = null;
    target.mNameEt = null;
    target.mPasswordEt = null;
    target.mForget = null;
    target.mLoginBt = null;
    target.mRegisterBt = null;

    // Removing the listeners ends the views' hold on the fragment, which each listener captured.
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    registerBtView.setOnClickListener(null);
    registerBtView = null;
  }
}
