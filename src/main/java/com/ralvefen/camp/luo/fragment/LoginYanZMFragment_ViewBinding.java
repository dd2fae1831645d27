/*
 * Puts the head image, the phone field, the code field and the code and login buttons of
 * LoginYanZMFragment into its fields. Clicks on the two buttons go to its onViewClicked. A missing
 * id or a view of the wrong type throws while binding. unbind clears the fields and listeners and
 * may run only once.
 */
package com.ralvefen.camp.luo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the fields and buttons of LoginYanZMFragment and routes their clicks to onViewClicked.
 */
public class LoginYanZMFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null after unbind.
   */
  private LoginYanZMFragment target;

  private View yanzhenmaBtView;
  private View loginBtView;

  /**
   * source must be the fragment's inflated root view, because the ids are searched only beneath
   * it.
   */
  @UiThread
  public LoginYanZMFragment_ViewBinding(final LoginYanZMFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_iamge, "field 'mHeadImage'", CircleImageView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mYanzhemaEt = Utils.findRequiredViewAsType(source, R.id.yanzhema_et, "field 'mYanzhemaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yanzhenma_bt, "field 'mYanzhenmaBt' and method 'onViewClicked'");
    target.mYanzhenmaBt = Utils.castView(view, R.id.yanzhenma_bt, "field 'mYanzhenmaBt'", Button.class);
    yanzhenmaBtView = view;
    // Both buttons share onViewClicked, so the fragment tells them apart by view id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginYanZMFragment target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImage = null;
    target.mPhoneEt = null;
    target.mYanzhemaEt = null;
    target.mYanzhenmaBt = null;
    target.mLoginBt = null;

    // Detaching the listeners drops the references the views held to the fragment.
    yanzhenmaBtView.setOnClickListener(null);
    yanzhenmaBtView = null;
    loginBtView.setOnClickListener(null);
    loginBtView = null;
  }
}
