/*
 * Looks up recycler_view into mRecyclerView when built, throwing if it is missing or of another
 * type, and clears the field in unbind.
 */
package com.daltaro.consumer.app.fitzone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FitZoneFragment_ViewBinding implements Unbinder {
  public FitZoneFragment target;

  @UiThread
  public FitZoneFragment_ViewBinding(FitZoneFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitZoneFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
