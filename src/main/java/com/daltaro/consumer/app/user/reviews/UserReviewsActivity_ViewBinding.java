/*
 * Binds the activity's sliding tab layout and view pager by id, with the single-argument
 * constructor using the window's decor view as the source. unbind clears both fields before the
 * parent's bindings, and a second call throws because the target has already been cleared.
 */
package com.daltaro.consumer.app.user.reviews;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.NavigationDrawerActivity_ViewBinding;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;

public class UserReviewsActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  public UserReviewsActivity target;

  @UiThread
  public UserReviewsActivity_ViewBinding(UserReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReviewsActivity_ViewBinding(UserReviewsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserReviewsActivity target = this.target;
    // The target reference doubles as the bound flag, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
