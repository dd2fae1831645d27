package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.SimpleShowView;

public class MeFragment_1_ViewBinding implements Unbinder {
  private MeFragment_1 target;

  @UiThread public MeFragment_1_ViewBinding(MeFragment_1 target, View source) {
    this.target = target;

    target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'", RelativeLayout.class);
    target.ssv_follow = Utils.findRequiredViewAsType(source, R.id.ssv_follow, "field 'ssv_follow'", SimpleShowView.class);
    target.ssv_enroll = Utils.findRequiredViewAsType(source, R.id.ssv_enroll, "field 'ssv_enroll'", SimpleShowView.class);
    target.ssv_member = Utils.findRequiredViewAsType(source, R.id.ssv_member, "field 'ssv_member'", SimpleShowView.class);
    target.ssv_info = Utils.findRequiredViewAsType(source, R.id.ssv_info, "field 'ssv_info'", SimpleShowView.class);
    target.ssv_borrow = Utils.findRequiredViewAsType(source, R.id.ssv_borrow, "field 'ssv_borrow'", SimpleShowView.class);
    target.ssv_about = Utils.findRequiredViewAsType(source, R.id.ssv_about, "field 'ssv_about'", SimpleShowView.class);
    target.ssv_version = Utils.findRequiredViewAsType(source, R.id.ssv_version, "field 'ssv_version'", SimpleShowView.class);
    target.ssv_quit = Utils.findRequiredViewAsType(source, R.id.ssv_quit, "field 'ssv_quit'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    MeFragment_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_header = null;
    target.ssv_follow = null;
    target.ssv_enroll = null;
    target.ssv_member = null;
    target.ssv_info = null;
    target.ssv_borrow = null;
    target.ssv_about = null;
    target.ssv_version = null;
    target.ssv_quit = null;
  }
}
