/*
 * Connects ReplacehoneNumberActivity's annotated fields to the views in its layout and sends
 * clicks on the code and save buttons to onViewClicked, which tells them apart by id. Each lookup
 * fails if a view is missing or of the wrong type. unbind nulls every field and removes both
 * listeners, and it may run only once.
 */
package com.ralvefen.camp.luo.activity;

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
import com.ralvefen.camp.view.TitleView;

public class ReplacehoneNumberActivity_ViewBinding implements Unbinder {
  private ReplacehoneNumberActivity target;

  /**
   * Both button views are kept only so that unbind can detach their click listeners.
   */
  private View view2131689736;

  private View view2131689737;

  @UiThread
  public ReplacehoneNumberActivity_ViewBinding(ReplacehoneNumberActivity target) {
    // With no root given, lookups start from the decor view of the activity's window, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacehoneNumberActivity_ViewBinding(final ReplacehoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mOldPhone = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'mOldPhone'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
    target.mYanzhengmaEt = Utils.findRequiredViewAsType(source, R.id.yanzhengma_et, "field 'mYanzhengmaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getSMS_bt, "field 'mGetSMSBt' and method 'onViewClicked'");
    target.mGetSMSBt = Utils.castView(view, R.id.getSMS_bt, "field 'mGetSMSBt'", Button.class);
    view2131689736 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", Button.class);
    view2131689737 = view;
    // The save button shares onViewClicked with the code button, and the id of the clicked view
    // picks the branch.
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
    ReplacehoneNumberActivity target = this.target;
    // target is cleared first, so a repeated call throws. The nulled mGetSMSBt is what the
    // activity's Handler checks to stop the countdown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mOldPhone = null;
    target.mPhoneNumber = null;
    target.mYanzhengmaEt = null;
    target.mGetSMSBt = null;
    target.mSave = null;

    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
  }
}
