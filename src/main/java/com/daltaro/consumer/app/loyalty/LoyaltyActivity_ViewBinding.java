/*
 * Looks up the four views LoyaltyActivity declares with @BindView and assigns them to its fields,
 * after the parent binding has run. Each lookup is required, so a missing view or a view of the
 * wrong type fails at bind time. unbind clears these fields before delegating to the parent, and
 * it can succeed only once.
 */
package com.daltaro.consumer.app.loyalty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.NavigationDrawerActivity_ViewBinding;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;

public class LoyaltyActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  public LoyaltyActivity target;

  @UiThread
  public LoyaltyActivity_ViewBinding(LoyaltyActivity target) {
    // Without an explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoyaltyActivity_ViewBinding(LoyaltyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'mTitleLayout'", LinearLayout.class);
    target.mSignButton = Utils.findRequiredViewAsType(source, R.id.footer_button, "field 'mSignButton'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mTitleLayout = null;
    target.mSignButton = null;

    super.unbind();
  }
}
