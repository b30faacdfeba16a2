/*
 * Binds FitcodeQuestionFragment's recycleview to the R.id.recycle_view view under the given root,
 * and findRequiredViewAsType fails when that view is missing. unbind nulls the field and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FitcodeQuestionFragment_ViewBinding implements Unbinder {
  public FitcodeQuestionFragment target;

  @UiThread
  public FitcodeQuestionFragment_ViewBinding(FitcodeQuestionFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitcodeQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
  }
}
