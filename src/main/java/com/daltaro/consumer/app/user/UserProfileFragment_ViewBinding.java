/*
 * Attaches a UserProfileFragment to the views of its inflated profile layout and detaches it
 * again. The constructor resolves twenty-one required views by resource id within source and
 * writes each into a fragment field, with unbind nulling exactly the same fields. The two methods
 * share only the target reference, which is set on construction and cleared on the first unbind,
 * so binding happens once per instance and unbind after it.
 */
package com.daltaro.consumer.app.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.imageview.CircleImageView;

public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value means the bindings are already cleared.
   */
  public UserProfileFragment target;

  /**
   * Runs where views may be touched; source must be the root containing every id below, otherwise
   * construction stops at the first missing one and leaves the earlier fields already assigned.
   */
  @UiThread
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    // Each call casts the found view to the given class, so a layout where user_image is some
    // other widget fails here with the quoted field name in the error.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.emailId = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'emailId'", TextView.class);
    target.phoneTick = Utils.findRequiredViewAsType(source, R.id.phone_tick, "field 'phoneTick'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.phoneVerify = Utils.findRequiredViewAsType(source, R.id.phone_verify, "field 'phoneVerify'", TextView.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", TextView.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    target.errorOrSuccessMessage = Utils.findRequiredViewAsType(source, R.id.error_or_success_message, "field 'errorOrSuccessMessage'", TextView.class);
    target.profileOptions = Utils.findRequiredViewAsType(source, R.id.profile_options, "field 'profileOptions'", ImageView.class);
    target.takeQuizLayout = Utils.findRequiredViewAsType(source, R.id.take_quiz_layout, "field 'takeQuizLayout'", LinearLayout.class);
    target.completedQuiz = Utils.findRequiredViewAsType(source, R.id.completed_quiz_layout, "field 'completedQuiz'", FrameLayout.class);
    target.mFitIcon = Utils.findRequiredViewAsType(source, R.id.fit_profile_icon, "field 'mFitIcon'", ImageView.class);
    target.mFitCode = Utils.findRequiredViewAsType(source, R.id.fit_profile_code, "field 'mFitCode'", TextView.class);
    target.mFitSize = Utils.findRequiredViewAsType(source, R.id.fit_profile_size, "field 'mFitSize'", TextView.class);
    target.mCupAndBandSize = Utils.findRequiredViewAsType(source, R.id.fit_profile_band_cup_size, "field 'mCupAndBandSize'", TextView.class);
    // Only this view is fetched untyped, leaving the field declared as a plain View.
    target.profileTypeSeperator = Utils.findRequiredView(source, R.id.seperator, "field 'profileTypeSeperator'");
    target.occasionsFrame = Utils.findRequiredViewAsType(source, R.id.occasions_frame, "field 'occasionsFrame'", FrameLayout.class);
    target.addressFrame = Utils.findRequiredViewAsType(source, R.id.address_frame, "field 'addressFrame'", FrameLayout.class);
    target.takeQuizPaintLayout = Utils.findRequiredViewAsType(source, R.id.try_our_fit_paint_layout, "field 'takeQuizPaintLayout'", LinearLayout.class);
    target.profileNestedScrollView = Utils.findRequiredViewAsType(source, R.id.profile_nested_scroll_view, "field 'profileNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder stops referencing the fragment; the local copy
    // carries it through the field resets.
    this.target = null;

    // Nulling every view field lets the detached view hierarchy be released while the fragment
    // instance lives on; any fragment code reading these fields after unbind sees null.
    target.userImage = null;
    target.userName = null;
    target.emailId = null;
    target.phoneTick = null;
    target.phoneNumber = null;
    target.phoneVerify = null;
    target.changePassword = null;
    target.phoneNumberLayout = null;
    target.errorOrSuccessMessage = null;
    target.profileOptions = null;
    target.takeQuizLayout = null;
    target.completedQuiz = null;
    target.mFitIcon = null;
    target.mFitCode = null;
    target.mFitSize = null;
    target.mCupAndBandSize = null;
    target.profileTypeSeperator = null;
    target.occasionsFrame = null;
    target.addressFrame = null;
    target.takeQuizPaintLayout = null;
    target.profileNestedScrollView = null;
  }
}
