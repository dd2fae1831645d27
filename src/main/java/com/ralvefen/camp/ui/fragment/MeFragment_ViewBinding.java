/*
 * Binds the views of a MeFragment layout into the fragment's fields and wires four of them to the
 * fragment's single onViewClicked handler, then undoes both in unbind. The constructor looks up
 * each required view in the source view, casts it and stores it on the target. It also keeps the
 * four clickable views in its own fields so unbind can detach their listeners later. unbind must
 * follow the constructor exactly once: a second call finds target null and throws, and after a
 * successful call every bound field on the fragment is null.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.SimpleShowView;
import com.ralvefen.camp.view.TitleView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind clears it and also uses it as the marker that the
   * bindings are still live.
   */
  private MeFragment target;

  /**
   * Keeps the view bound to my_captain so unbind can remove its click listener. The other three
   * view fields do the same for my_workerscircle, my_questions and xiaoxi_layout.
   */
  private View view2131689835;

  private View view2131689839;

  private View view2131689840;

  private View view2131689711;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails if the id is absent from source or the view is not of the
    // given class, and it puts the quoted field name in that error. A layout lacking any of these
    // ids therefore stops here rather than leaving a null field.
    target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'", RelativeLayout.class);
    target.ssv_follow = Utils.findRequiredViewAsType(source, R.id.ssv_follow, "field 'ssv_follow'", SimpleShowView.class);
    target.ssv_enroll = Utils.findRequiredViewAsType(source, R.id.ssv_enroll, "field 'ssv_enroll'", SimpleShowView.class);
    target.ssv_member = Utils.findRequiredViewAsType(source, R.id.ssv_member, "field 'ssv_member'", SimpleShowView.class);
    target.ssv_info = Utils.findRequiredViewAsType(source, R.id.ssv_info, "field 'ssv_info'", SimpleShowView.class);
    target.ssv_borrow = Utils.findRequiredViewAsType(source, R.id.ssv_borrow, "field 'ssv_borrow'", SimpleShowView.class);
    target.ssv_cash_out = Utils.findRequiredViewAsType(source, R.id.ssv_cash_out, "field 'ssv_cash_out'", SimpleShowView.class);
    target.ssv_about = Utils.findRequiredViewAsType(source, R.id.ssv_about, "field 'ssv_about'", SimpleShowView.class);
    target.ssv_version = Utils.findRequiredViewAsType(source, R.id.ssv_version, "field 'ssv_version'", SimpleShowView.class);
    target.ssv_quit = Utils.findRequiredViewAsType(source, R.id.ssv_quit, "field 'ssv_quit'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.civ_header = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civ_header'", ImageView.class);
    // Clickable views are fetched untyped first so the same View can be both cast into the
    // fragment field and kept here for its listener. The description names both the field and the
    // method for the failure message.
    view = Utils.findRequiredView(source, R.id.my_captain, "field 'mMyCaptain' and method 'onViewClicked'");
    target.mMyCaptain = Utils.castView(view, R.id.my_captain, "field 'mMyCaptain'", SimpleShowView.class);
    view2131689835 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its queued
    // re-enable, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target method and pass the clicked view, so that one
        // method receives clicks from every source.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_workerscircle, "field 'mMyWorkerscircle' and method 'onViewClicked'");
    target.mMyWorkerscircle = Utils.castView(view, R.id.my_workerscircle, "field 'mMyWorkerscircle'", SimpleShowView.class);
    view2131689839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_questions, "field 'mMyQuestions' and method 'onViewClicked'");
    target.mMyQuestions = Utils.castView(view, R.id.my_questions, "field 'mMyQuestions'", SimpleShowView.class);
    view2131689840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mTountNumber = Utils.findRequiredViewAsType(source, R.id.tount_number, "field 'mTountNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiaoxi_layout, "field 'mXiaoxiLayout' and method 'onViewClicked'");
    target.mXiaoxiLayout = Utils.castView(view, R.id.xiaoxi_layout, "field 'mXiaoxiLayout'", FrameLayout.class);
    view2131689711 = view;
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
    // Copies the field to a local before clearing it, so the check and the nulling below act on
    // the fragment that was bound.
    MeFragment target = this.target;
    // A second unbind reaches this point with target already null and fails instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_header = null;
    target.ssv_follow = null;
    target.ssv_enroll = null;
    target.ssv_member = null;
    target.ssv_info = null;
    target.ssv_borrow = null;
    target.ssv_cash_out = null;
    target.ssv_about = null;
    target.ssv_version = null;
    target.ssv_quit = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.civ_header = null;
    target.mMyCaptain = null;
    target.mMyWorkerscircle = null;
    target.mMyQuestions = null;
    target.mTitle = null;
    target.mTountNumber = null;
    target.mXiaoxiLayout = null;

    // Listeners are detached through the views kept in this class, because the fragment's own
    // fields were nulled just above.
    view2131689835.setOnClickListener(null);
    view2131689835 = null;
    view2131689839.setOnClickListener(null);
    view2131689839 = null;
    view2131689840.setOnClickListener(null);
    view2131689840 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
  }
}
