/*
 * Connects ForgotActivity's annotated fields and its click handler to the views in its layout. The
 * constructor finds each view by id under source, casts it to the field's type and assigns it on
 * target. It also attaches debouncing click listeners to the code and submit buttons, both calling
 * target.onViewClicked. The two button views are kept so unbind can detach those listeners; unbind
 * then nulls every field it set, and a second call throws IllegalStateException.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;

public class ForgotActivity_ViewBinding implements Unbinder {
  private ForgotActivity target;

  private View yanzhenmaBtView;
  private View registerBtView;

  @UiThread
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is not found or the view has
    // the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mYanzhemaEt = Utils.findRequiredViewAsType(source, R.id.yanzhema_et, "field 'mYanzhemaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yanzhenma_bt, "field 'mYanzhenmaBt' and method 'onViewClicked'");
    target.mYanzhenmaBt = Utils.castView(view, R.id.yanzhenma_bt, "field 'mYanzhenmaBt'", Button.class);
    yanzhenmaBtView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPasswordEtOne = Utils.findRequiredViewAsType(source, R.id.password_et_one, "field 'mPasswordEtOne'", EditText.class);
    target.mPasswordEtTwo = Utils.findRequiredViewAsType(source, R.id.password_et_two, "field 'mPasswordEtTwo'", EditText.class);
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
    ForgotActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneEt = null;
    target.mYanzhemaEt = null;
    target.mYanzhenmaBt = null;
    target.mPasswordEtOne = null;
    target.mPasswordEtTwo = null;
    target.mRegisterBt = null;

    // The listeners hold target, so they are removed before the views are dropped.
    yanzhenmaBtView.setOnClickListener(null);
    yanzhenmaBtView = null;
    registerBtView.setOnClickListener(null);
    registerBtView = null;
  }
}
