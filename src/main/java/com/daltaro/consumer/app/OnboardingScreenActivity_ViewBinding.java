/*
 * Finds the onboarding activity's pager, page indicator and skip label in a view tree and stores
 * them on the activity's fields, then clears those fields again on unbind. Each lookup is
 * required, so ButterKnife fails the binding if a view with that id is missing or has another
 * type.
 */
package com.daltaro.consumer.app;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;

public class OnboardingScreenActivity_ViewBinding implements Unbinder {
  public OnboardingScreenActivity target;

  @UiThread
  public OnboardingScreenActivity_ViewBinding(OnboardingScreenActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingScreenActivity_ViewBinding(OnboardingScreenActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.skipNow = Utils.findRequiredViewAsType(source, R.id.skip_now, "field 'skipNow'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingScreenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing. Nulling this.target first is what
    // makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
    target.skipNow = null;
  }
}
