/*
 * Connects the bra-calculator recommendation holder to its layout. The constructor finds the
 * product pager and the call-to-action text view in the root view and stores them on the holder,
 * and unbind clears them again. Both lookups are required, so a layout missing either id fails at
 * construction.
 */
package com.daltaro.consumer.app.fitzone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;

public class FitZoneAdapter$BraCalculatorRecommendationViewHolder_ViewBinding implements Unbinder {
  public FitZoneAdapter.BraCalculatorRecommendationViewHolder target;

  @UiThread
  public FitZoneAdapter$BraCalculatorRecommendationViewHolder_ViewBinding(
      FitZoneAdapter.BraCalculatorRecommendationViewHolder target, View source) {
    this.target = target;

    target.mRecommendationProductsPager = Utils.findRequiredViewAsType(source, R.id.collection_viewpager, "field 'mRecommendationProductsPager'", ScreenTouchPreviewPager.class);
    target.seeRecommendationCta = Utils.findRequiredViewAsType(source, R.id.see_collection, "field 'seeRecommendationCta'", CustomRoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitZoneAdapter.BraCalculatorRecommendationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call hits the null check above and
    // throws instead of clearing twice.
    this.target = null;

    target.mRecommendationProductsPager = null;
    target.seeRecommendationCta = null;
  }
}
