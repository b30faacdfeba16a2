/*
 * Connects UserReviewsDialogFragment's recycler view, count layout and count text to views found
 * by ID in the source view. On unbind it clears these fields before the parent binding clears its
 * own.
 */
package com.daltaro.consumer.app.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;

public class UserReviewsDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public UserReviewsDialogFragment target;

  @UiThread
  public UserReviewsDialogFragment_ViewBinding(UserReviewsDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is missing or the view is of another type, and the string names
    // the field in that error.
    target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.reviews_recycler_view, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
    target.mReviewCountLayout = Utils.findRequiredViewAsType(source, R.id.product_count_layout, "field 'mReviewCountLayout'", LinearLayout.class);
    target.reviewCount = Utils.findRequiredViewAsType(source, R.id.review_count, "field 'reviewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserReviewsDialogFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomRecyclerView = null;
    target.mReviewCountLayout = null;
    target.reviewCount = null;

    super.unbind();
  }
}
