/*
 * Looks up the title bar, the two name and ID input views, the two ID photo images and the confirm
 * button of a RealNameAuthenticationActivity. The two images and the button all call the
 * activity's onViewClicked(View), which must branch on the id of the view it gets. The binding
 * keeps those three views so unbind can remove their listeners after nulling the activity's six
 * fields. unbind throws if it is called a second time.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.NormalEditView;
import com.ralvefen.camp.view.SimpleImageView;
import com.ralvefen.camp.view.TitleView;

/**
 * Binds the form fields, ID photo pickers and confirm button of RealNameAuthenticationActivity.
 */
public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  /**
   * Each of these holds one of the three views that got a click listener, kept only so unbind can
   * remove it.
   */
  private View sivCardPositiveView;
  private View sivCardOppositeView;
  private View btnConfirmView;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // The decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    // Both input fields must be NormalEditView instances, or the lookup throws naming the field.
    target.mNsvName = Utils.findRequiredViewAsType(source, R.id.nsv_name, "field 'mNsvName'", NormalEditView.class);
    target.mNsvCard = Utils.findRequiredViewAsType(source, R.id.nsv_card, "field 'mNsvCard'", NormalEditView.class);
    // findRequiredView fails with a message naming both the field and the handler if the photo
    // view is missing.
    view = Utils.findRequiredView(source, R.id.siv_card_positive, "field 'mSivCardPositive' and method 'onViewClicked'");
    // castView then checks that the found view is a SimpleImageView.
    target.mSivCardPositive = Utils.castView(view, R.id.siv_card_positive, "field 'mSivCardPositive'", SimpleImageView.class);
    sivCardPositiveView = view;
    // The debouncing listener ignores further clicks on any such view until the current click has
    // been handled, so a double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Front photo, back photo and confirm all reach this same handler with their own view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_card_opposite, "field 'mSivCardOpposite' and method 'onViewClicked'");
    target.mSivCardOpposite = Utils.castView(view, R.id.siv_card_opposite, "field 'mSivCardOpposite'", SimpleImageView.class);
    sivCardOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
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
    RealNameAuthenticationActivity target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six field references are dropped, including the ones for the clickable views.
    target.mTitleBar = null;
    target.mNsvName = null;
    target.mNsvCard = null;
    target.mSivCardPositive = null;
    target.mSivCardOpposite = null;
    target.mBtnConfirm = null;

    // The listeners are removed before the kept views are released, so no view keeps the activity
    // reachable through its listener.
    sivCardPositiveView.setOnClickListener(null);
    sivCardPositiveView = null;
    sivCardOppositeView.setOnClickListener(null);
    sivCardOppositeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
