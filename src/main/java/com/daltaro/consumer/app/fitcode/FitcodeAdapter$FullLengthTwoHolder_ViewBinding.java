/*
 * Fills a FullLengthTwoHolder's nested RecyclerView and question text from its item view. unbind()
 * clears those fields again.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FitcodeAdapter$FullLengthTwoHolder_ViewBinding implements Unbinder {
  public FitcodeAdapter.FullLengthTwoHolder target;

  @UiThread
  public FitcodeAdapter$FullLengthTwoHolder_ViewBinding(FitcodeAdapter.FullLengthTwoHolder target,
      View source) {
    this.target = target;

    // Both ids are required. A missing or wrongly typed view throws here, before the holder
    // attaches its nested adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.questions = Utils.findRequiredViewAsType(source, R.id.question, "field 'questions'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitcodeAdapter.FullLengthTwoHolder target = this.target;
    // After the first unbind() target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.questions = null;
  }
}
