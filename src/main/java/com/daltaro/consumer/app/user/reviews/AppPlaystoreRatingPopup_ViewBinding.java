/*
 * Wires the three views of AppPlaystoreRatingPopup from the given source view, and clears them
 * again on unbind. Each lookup throws with the field name in its message if the view is missing or
 * has another type.
 */
package com.daltaro.consumer.app.user.reviews;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class AppPlaystoreRatingPopup_ViewBinding implements Unbinder {
  public AppPlaystoreRatingPopup target;

  @UiThread
  public AppPlaystoreRatingPopup_ViewBinding(AppPlaystoreRatingPopup target, View source) {
    this.target = target;

    target.closeAppRating = Utils.findRequiredViewAsType(source, R.id.tv_app_rating_cancel, "field 'closeAppRating'", CustomTextView.class);
    target.ratingAppStar = Utils.findRequiredViewAsType(source, R.id.rtb_app_rating_star, "field 'ratingAppStar'", RatingBar.class);
    target.thankFeedback = Utils.findRequiredViewAsType(source, R.id.tv_app_rating_thank, "field 'thankFeedback'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    AppPlaystoreRatingPopup target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeAppRating = null;
    target.ratingAppStar = null;
    target.thankFeedback = null;
  }
}
