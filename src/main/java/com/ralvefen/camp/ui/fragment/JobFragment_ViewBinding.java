/*
 * Fills four JobFragment view fields with the views that have matching ids in the source view, and
 * clears them again on unbind.
 */
package com.ralvefen.camp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleSwitchView;
import com.taldavel.libsly.view.lazy.LazyViewPager;

public class JobFragment_ViewBinding implements Unbinder {
  private JobFragment target;

  @UiThread
  public JobFragment_ViewBinding(JobFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted field name is
    // used in the error when the view is missing.
    target.vp_job = Utils.findRequiredViewAsType(source, R.id.vp_job, "field 'vp_job'", LazyViewPager.class);
    target.tsv_title = Utils.findRequiredViewAsType(source, R.id.tsv_title, "field 'tsv_title'", TitleSwitchView.class);
    target.ib_recommend = Utils.findRequiredViewAsType(source, R.id.ib_recommend, "field 'ib_recommend'", ImageButton.class);
    target.ib_quiz = Utils.findRequiredViewAsType(source, R.id.ib_quiz, "field 'ib_quiz'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobFragment target = this.target;
    // Unbinding works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_job = null;
    target.tsv_title = null;
    target.ib_recommend = null;
    target.ib_quiz = null;
  }
}
