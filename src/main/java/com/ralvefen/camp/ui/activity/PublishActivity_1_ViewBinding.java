/*
 * Binds PublishActivity_1's title bar, content edit text, tv_wordage text view, radio group and
 * recycler list by id, and clears all five on unbind. PublishActivity_ViewBinding binds the same
 * five ids in another order. The order does not matter, because each lookup is independent. A
 * missing id or a mismatched type throws during construction.
 */
package com.ralvefen.camp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;

/**
 * Binds the annotated views of PublishActivity_1.
 */
public class PublishActivity_1_ViewBinding implements Unbinder {
  private PublishActivity_1 target;

  @UiThread
  public PublishActivity_1_ViewBinding(PublishActivity_1 target) {
    // Searches from the decor view, which finds these ids only after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_1_ViewBinding(PublishActivity_1 target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_wordage = Utils.findRequiredViewAsType(source, R.id.tv_wordage, "field 'tv_wordage'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity_1 target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.et_content = null;
    target.tv_wordage = null;
    target.mRadioGroup = null;
    target.mRecyclerView = null;
  }
}
