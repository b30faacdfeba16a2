/*
 * Connects WriteReviewDialogFragment's public view fields to views in the inflated layout and
 * routes clicks back to its onClick. The constructor looks up each required view by id, checks its
 * type and stores it on the target. For cancel, post_as_anonymous and post it also sets a listener
 * that forwards to target.onClick, and keeps those views so unbind can detach the listeners.
 * unbind clears every field and listener it set and may run only once.
 */
package com.daltaro.consumer.app.user.reviews;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class WriteReviewDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  public WriteReviewDialogFragment target;

  /**
   * These click views are kept only so unbind can remove their listeners.
   */
  public View cancelClickView;

  public View postAsAnonymousClickView;

  public View postClickView;

  @UiThread
  public WriteReviewDialogFragment_ViewBinding(final WriteReviewDialogFragment target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    // Throws if the view is missing or has another type; the quoted text names the field in the
    // error message.
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productRatingBar = Utils.findRequiredViewAsType(source, R.id.product_rating_bar, "field 'productRatingBar'", RatingBar.class);
    target.productReview = Utils.findRequiredViewAsType(source, R.id.product_review_desc, "field 'productReview'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelClickView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_as_anonymous, "field 'postAsAnonymous'");
    target.postAsAnonymous = Utils.castView(view, R.id.post_as_anonymous, "field 'postAsAnonymous'", SVGIconTextView.class);
    postAsAnonymousClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "field 'post'");
    target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
    postClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNonLoggedUserInfo = Utils.findRequiredViewAsType(source, R.id.non_logged_user_info_layout, "field 'mNonLoggedUserInfo'", LinearLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mEmailId = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'mEmailId'", EditText.class);
  }

  @Override
  public void unbind() {
    WriteReviewDialogFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productName = null;
    target.productRatingBar = null;
    target.productReview = null;
    target.cancel = null;
    target.postAsAnonymous = null;
    target.post = null;
    target.mNonLoggedUserInfo = null;
    target.mUserName = null;
    target.mEmailId = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    postAsAnonymousClickView.setOnClickListener(null);
    postAsAnonymousClickView = null;
    postClickView.setOnClickListener(null);
    postClickView = null;

    // The base fields are cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
