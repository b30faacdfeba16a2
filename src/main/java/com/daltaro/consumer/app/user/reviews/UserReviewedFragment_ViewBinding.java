/*
 * Sets the fragment's recyclerView from the given view when constructed, and sets it to null on
 * unbind.
 */
package com.daltaro.consumer.app.user.reviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

/**
 * Binds the fragment's list (recycler_view of fragment_reviews), as ButterKnife's generated
 * binding of UserReviewedFragment does.
 */
public class UserReviewedFragment_ViewBinding implements Unbinder {
  private UserReviewedFragment target;

  @UiThread
  public UserReviewedFragment_ViewBinding(UserReviewedFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReviewedFragment target = this.target;
    // The target is cleared before the field, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
