/*
 * Binds CommunityActivity's five view fields, each by its own id: title bar, recommend button,
 * frame container, lazy view pager and tab layout. unbind nulls all five and releases the
 * activity. Binding must happen on the UI thread after the content view is in place, because each
 * required lookup throws when its id is absent or the view's type differs from the field's.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.taldavel.libsly.view.lazy.LazyViewPager;

/**
 * Binds the annotated views of CommunityActivity.
 */
public class CommunityActivity_ViewBinding implements Unbinder {
  private CommunityActivity target;

  @UiThread
  public CommunityActivity_ViewBinding(CommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityActivity_ViewBinding(CommunityActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.ib_recommend = Utils.findRequiredViewAsType(source, R.id.ib_recommend, "field 'ib_recommend'", ImageButton.class);
    // The container is bound as a FrameLayout, so the view under this id has to be a FrameLayout
    // or a subclass of it.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
    target.mLazyViewPager = Utils.findRequiredViewAsType(source, R.id.mLazyViewPager, "field 'mLazyViewPager'", LazyViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ib_recommend = null;
    target.parent = null;
    target.mLazyViewPager = null;
    target.mTabLayout = null;
  }
}
