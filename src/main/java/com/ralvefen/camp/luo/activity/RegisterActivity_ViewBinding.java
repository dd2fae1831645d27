/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes clicks on the
 * code and register buttons to onViewClicked. The constructor looks up each view by id and fails
 * if one is missing or of the wrong type. unbind reverses this: it nulls every field and detaches
 * both listeners. Binding runs on the UI thread, once the layout holding these views exists.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Both button views are kept only so that unbind can remove their click listeners.
   */
  private View view2131689660;

  private View view2131689663;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, lookups start from the decor view of the activity's window, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mYanzhemaEt = Utils.findRequiredViewAsType(source, R.id.yanzhema_et, "field 'mYanzhemaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yanzhenma_bt, "field 'mYanzhenmaBt' and method 'onViewClicked'");
    target.mYanzhenmaBt = Utils.castView(view, R.id.yanzhenma_bt, "field 'mYanzhenmaBt'", Button.class);
    view2131689660 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the button
    // reaches onViewClicked only once.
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
    view2131689663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mCardEt = Utils.findRequiredViewAsType(source, R.id.card_et, "field 'mCardEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because target is cleared first. Afterwards fields such as
    // mYanzhenmaBt are null, and the countdown Handler checks that field to stop ticking.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneEt = null;
    target.mYanzhemaEt = null;
    target.mYanzhenmaBt = null;
    target.mPasswordEtOne = null;
    target.mPasswordEtTwo = null;
    target.mRegisterBt = null;
    target.mNameEt = null;
    target.mCardEt = null;

    view2131689660.setOnClickListener(null);
    view2131689660 = null;
    view2131689663.setOnClickListener(null);
    view2131689663 = null;
  }
}
