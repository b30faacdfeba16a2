/*
 * Assigns the testimonial holder's pager from its item view and clears it on unbind. The one
 * lookup is required, so a layout without that pager fails when binding.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;

public class HomeAdapter$CustomerTestimonialViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.CustomerTestimonialViewHolder target;

  @UiThread
  public HomeAdapter$CustomerTestimonialViewHolder_ViewBinding(HomeAdapter.CustomerTestimonialViewHolder target,
      View source) {
    this.target = target;

    target.mProductsPager = Utils.findRequiredViewAsType(source, R.id.customer_testimonial_pager, "field 'mProductsPager'", ScreenTouchPreviewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.CustomerTestimonialViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks this binding as used, so a second unbind() throws instead of doing
    // nothing.
    this.target = null;

    target.mProductsPager = null;
  }
}
