/*
 * Wires the five child views of a BaoZhaView.ViewHolder by resource id when constructed and
 * releases them in unbind. Each typed lookup goes through findRequiredViewAsType, which throws if
 * the id is absent from source or the view has another class, so a layout change shows up at bind
 * time.
 */
package com.ralvefen.camp.luo.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;

public class BaoZhaView$ViewHolder_ViewBinding implements Unbinder {
  private BaoZhaView.ViewHolder target;

  @UiThread
  public BaoZhaView$ViewHolder_ViewBinding(BaoZhaView.ViewHolder target, View source) {
    this.target = target;

    target.mImageBiaozhi = Utils.findRequiredViewAsType(source, R.id.image_biaozhi, "field 'mImageBiaozhi'", ImageView.class);
    target.mLeftTitleTv = Utils.findRequiredViewAsType(source, R.id.left_title_tv, "field 'mLeftTitleTv'", TextView.class);
    target.mRightTitleTv = Utils.findRequiredViewAsType(source, R.id.right_title_tv, "field 'mRightTitleTv'", MarqueeTextView.class);
    // The field mRightImage takes the view whose id is back_tv.
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mRightImage'", ImageView.class);
    target.mViewXiahua = Utils.findRequiredView(source, R.id.view_xiahua, "field 'mViewXiahua'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoZhaView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind fail at the check above
    // instead of running again.
    this.target = null;

    target.mImageBiaozhi = null;
    target.mLeftTitleTv = null;
    target.mRightTitleTv = null;
    target.mRightImage = null;
    target.mViewXiahua = null;
  }
}
