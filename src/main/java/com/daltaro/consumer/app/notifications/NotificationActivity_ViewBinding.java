/*
 * Binds the notification screen's view pager, tab strip and title card onto the activity and sends
 * clicks on the close view to the activity's onClick. The constructor must run before unbind.
 * unbind clears these references, removes the click listener and then lets the base binding
 * release its own views. A second unbind throws.
 */
package com.daltaro.consumer.app.notifications;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;
import com.daltaro.consumer.app.custom.viewpager.NonSwipeableViewPager;

public class NotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NotificationActivity target;

  public View viewClose;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.cardview_title_bar, "field 'mtitle'", CardView.class);
    // The description string only feeds ButterKnife's error message if the close view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.view_close, "method 'onClick'");
    // Kept in a field so unbind can detach the listener from this exact view.
    viewClose = view;
    // The debouncing listener filters rapid repeat taps before forwarding one click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A null target means unbind already ran once, so a repeat call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.mtitle = null;

    viewClose.setOnClickListener(null);
    viewClose = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
