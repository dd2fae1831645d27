/*
 * Puts the views of TeammateDetailsActivity's layout into the activity's fields and sends clicks
 * on four of them to the single method onViewClicked. The constructor looks up each id under
 * source. A missing id, or a view of the wrong type, throws at once, and the quoted description
 * names the field in that error. unbind undoes the work: it nulls the fields and drops the
 * listeners, and it may run only once. The four clickable views are also kept here, so unbind can
 * reach them even when the activity holds no field for one of them.
 */
package com.ralvefen.camp.luo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.weight.BaoZhaView;
import com.ralvefen.camp.luo.weight.TextListView;
import com.ralvefen.camp.view.TitleView;

/**
 * Binds the info rows, pickers, save buttons and record list of TeammateDetailsActivity.
 */
public class TeammateDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, and unbind checks that to detect a second call.
   */
  private TeammateDetailsActivity target;

  /**
   * These are kept only so unbind can detach the listeners. save_mendian has no field on the
   * activity, so saveMendianView is the only reference to it.
   */
  private View statueBzView;
  private View mendianBzView;
  private View saveStatueView;
  private View saveMendianView;

  @UiThread
  public TeammateDetailsActivity_ViewBinding(TeammateDetailsActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // content view can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeammateDetailsActivity_ViewBinding(final TeammateDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mGonghaoTl = Utils.findRequiredViewAsType(source, R.id.gonghao_tl, "field 'mGonghaoTl'", TextListView.class);
    target.mRuzhiLt = Utils.findRequiredViewAsType(source, R.id.ruzhi_lt, "field 'mRuzhiLt'", TextListView.class);
    // The description string only appears in the exception thrown when R.id.statue_bz is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.statue_bz, "field 'mStatueBz' and method 'onViewClicked'");
    target.mStatueBz = Utils.castView(view, R.id.statue_bz, "field 'mStatueBz'", BaoZhaView.class);
    statueBzView = view;
    // All four listeners call the same onViewClicked, so that method has to branch on the clicked
    // view's id. ButterKnife's debouncing listener drops a second click that comes before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mendian_bz, "field 'mMendianBz' and method 'onViewClicked'");
    target.mMendianBz = Utils.castView(view, R.id.mendian_bz, "field 'mMendianBz'", BaoZhaView.class);
    mendianBzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecordRecycler = Utils.findRequiredViewAsType(source, R.id.recordRecycler, "field 'mRecordRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_statue, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.save_statue, "field 'mSave'", Button.class);
    saveStatueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameTl = Utils.findRequiredViewAsType(source, R.id.name_tl, "field 'mNameTl'", TextListView.class);
    target.mPhoneTl = Utils.findRequiredViewAsType(source, R.id.phone_tl, "field 'mPhoneTl'", TextListView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    // save_mendian is bound for its click only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.save_mendian, "method 'onViewClicked'");
    saveMendianView = view;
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
    TeammateDetailsActivity target = this.target;
    // A second unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGonghaoTl = null;
    target.mRuzhiLt = null;
    target.mStatueBz = null;
    target.mMendianBz = null;
    target.mRecordRecycler = null;
    target.mSave = null;
    target.mNameTl = null;
    target.mPhoneTl = null;
    target.mTitleBar = null;

    // The listeners capture the activity, so removing them breaks the link from the views back to
    // it.
    statueBzView.setOnClickListener(null);
    statueBzView = null;
    mendianBzView.setOnClickListener(null);
    mendianBzView = null;
    saveStatueView.setOnClickListener(null);
    saveStatueView = null;
    saveMendianView.setOnClickListener(null);
    saveMendianView = null;
  }
}
