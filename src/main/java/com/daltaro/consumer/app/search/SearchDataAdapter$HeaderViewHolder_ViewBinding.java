/*
 * Binds the search header holder's main layout, optional countdown text and bucket list from its
 * item view by id, and nulls all three on unbind; the target is cleared first, so a second unbind
 * throws.
 */
package com.daltaro.consumer.app.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class SearchDataAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public SearchDataAdapter.HeaderViewHolder target;

  @UiThread
  public SearchDataAdapter$HeaderViewHolder_ViewBinding(SearchDataAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mContentMainLayout = Utils.findRequiredViewAsType(source, R.id.content_infusion_main_layout, "field 'mContentMainLayout'", LinearLayout.class);
    // The timer view is optional: a layout without it leaves clockDownTimer null instead of
    // throwing, so code using this field must handle null.
    target.clockDownTimer = Utils.findOptionalViewAsType(source, R.id.clock_down_timer, "field 'clockDownTimer'", CustomTextView.class);
    target.mBucketRecylerView = Utils.findRequiredViewAsType(source, R.id.bucketRecyclerView, "field 'mBucketRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDataAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentMainLayout = null;
    target.clockDownTimer = null;
    target.mBucketRecylerView = null;
  }
}
