package com.daltaro.consumer.app.loyalty.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomGridView;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;

public class MyLoyaltyFragment_ViewBinding implements Unbinder {
  public MyLoyaltyFragment target;

  @UiThread
  public MyLoyaltyFragment_ViewBinding(MyLoyaltyFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the layout lacks the id or the view is not of the
    // requested type, so a layout mismatch fails at bind time and not at first use.
    target.mTitleBody = Utils.findRequiredViewAsType(source, R.id.title_body, "field 'mTitleBody'", CustomTextView.class);
    target.mMyLoyaltyBenefitsGridView = Utils.findRequiredViewAsType(source, R.id.benefit_gridview, "field 'mMyLoyaltyBenefitsGridView'", CustomGridView.class);
    target.mTierImageView = Utils.findRequiredViewAsType(source, R.id.tier_image, "field 'mTierImageView'", ImageView.class);
    target.mQuestionIconView = Utils.findRequiredViewAsType(source, R.id.question_icon, "field 'mQuestionIconView'", ImageView.class);
    target.mExpiryDateView = Utils.findRequiredViewAsType(source, R.id.expiry_date_tv, "field 'mExpiryDateView'", TextView.class);
    target.mDynamicProgressLayout = Utils.findRequiredViewAsType(source, R.id.dynamin_progress_layout, "field 'mDynamicProgressLayout'", LinearLayout.class);
    target.mHeaderSpendInfoView = Utils.findRequiredViewAsType(source, R.id.header_spend_info_tv, "field 'mHeaderSpendInfoView'", TextView.class);
    target.mSeeAllBenefitTv = Utils.findRequiredViewAsType(source, R.id.see_all_benefit, "field 'mSeeAllBenefitTv'", TextView.class);
    target.mUpgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade, "field 'mUpgradeButton'", CustomRoundTextView.class);
    target.mMoreSpendInfoTv = Utils.findRequiredViewAsType(source, R.id.more_spend_info, "field 'mMoreSpendInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoyaltyFragment target = this.target;
    // One unbind per binding: the target is cleared before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment code that touches the views needs a new bind first.
    target.mTitleBody = null;
    target.mMyLoyaltyBenefitsGridView = null;
    target.mTierImageView = null;
    target.mQuestionIconView = null;
    target.mExpiryDateView = null;
    target.mDynamicProgressLayout = null;
    target.mHeaderSpendInfoView = null;
    target.mSeeAllBenefitTv = null;
    target.mUpgradeButton = null;
    target.mMoreSpendInfoTv = null;
  }
}
