/*
 * Connects a UserLandingFragment to the views of its layout: the constructor looks up thirteen
 * views by resource id in the given root and stores each in a field of the fragment, and unbind
 * later sets those same fields back to null. Construction must happen on the UI thread after the
 * layout is inflated, and unbind may be called only once per instance.
 */
package com.daltaro.consumer.app.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomGridView;
import com.daltaro.consumer.app.custom.imageview.CircleImageView;

public class UserLandingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public UserLandingFragment target;

  @UiThread
  public UserLandingFragment_ViewBinding(UserLandingFragment target, View source) {
    this.target = target;

    // Each lookup searches the source view tree by id and checks the view's type; if the id is
    // absent or the view is not a CardView, the library throws and the quoted field description
    // names the culprit.
    target.mCardViewUserInfo = Utils.findRequiredViewAsType(source, R.id.card_view_user_info, "field 'mCardViewUserInfo'", CardView.class);
    // Looked up without a type check, so the field receives a plain View.
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", CustomGridView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.loyaltyImage = Utils.findRequiredViewAsType(source, R.id.loyalty_tier_image, "field 'loyaltyImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userZCoins = Utils.findRequiredViewAsType(source, R.id.user_zcoins, "field 'userZCoins'", TextView.class);
    target.loyaltyTierName = Utils.findRequiredViewAsType(source, R.id.loyalty_tier_name, "field 'loyaltyTierName'", TextView.class);
    target.loyaltyDivider = Utils.findRequiredView(source, R.id.loyalty_divider, "field 'loyaltyDivider'");
    target.userProfileCompletePercent = Utils.findRequiredViewAsType(source, R.id.user_profile_complete, "field 'userProfileCompletePercent'", TextView.class);
    target.takeToFitProfile = Utils.findRequiredViewAsType(source, R.id.user_take_fit_profile, "field 'takeToFitProfile'", TextView.class);
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.logout_layout, "field 'logoutLayout'", LinearLayout.class);
    target.takeToFitProfileBottom = Utils.findRequiredViewAsType(source, R.id.take_fit_profile_bottom, "field 'takeToFitProfileBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLandingFragment target = this.target;
    // A second call finds target null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardViewUserInfo = null;
    target.mToolbarShadow = null;
    target.gridView = null;
    target.userImage = null;
    target.loyaltyImage = null;
    target.userName = null;
    target.userZCoins = null;
    target.loyaltyTierName = null;
    target.loyaltyDivider = null;
    target.userProfileCompletePercent = null;
    target.takeToFitProfile = null;
    target.logoutLayout = null;
    target.takeToFitProfileBottom = null;
  }
}
