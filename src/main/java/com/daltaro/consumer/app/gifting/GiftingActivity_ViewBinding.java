/*
 * Looks up the gifting screen's views by id and stores them in the activity's fields, then clears
 * those fields again on unbind. The parent binding handles the navigation drawer activity's own
 * views through super(target, source), and its unbind runs after this class has cleared its own
 * fields. Every lookup is required, so a missing id or a view of the wrong type throws while the
 * binding is built, and the quoted field name appears in the message.
 */
package com.daltaro.consumer.app.gifting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.NavigationDrawerActivity_ViewBinding;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.expandablelistview.FixedHeightCustomExpListView;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;

public class GiftingActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  public GiftingActivity target;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content can
   * be found.
   */
  @UiThread
  public GiftingActivity_ViewBinding(GiftingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftingActivity_ViewBinding(GiftingActivity target, View source) {
    // Runs the parent's lookups against the same root before this screen's own fields are set.
    super(target, source);

    // Kept so unbind can reach the fields; a null here marks the binding as already cleared.
    this.target = target;

    target.footerLl = Utils.findRequiredViewAsType(source, R.id.app_footer_layout, "field 'footerLl'", LinearLayout.class);
    target.blukPurchase = Utils.findRequiredViewAsType(source, R.id.bluk_purchase, "field 'blukPurchase'", CustomTextView.class);
    target.giftCardTitle = Utils.findRequiredViewAsType(source, R.id.gift_card_title, "field 'giftCardTitle'", CustomTextView.class);
    target.bulkOrderButton = Utils.findRequiredViewAsType(source, R.id.bulk_order_button, "field 'bulkOrderButton'", CustomRoundTextView.class);
    target.occasion_recycle_view = Utils.findRequiredViewAsType(source, R.id.occasion_recycle_view, "field 'occasion_recycle_view'", RecyclerView.class);
    target.horizontalLoopViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'horizontalLoopViewPager'", HorizontalLoopViewPager.class);
    target.sendGiftCard = Utils.findRequiredViewAsType(source, R.id.send_gift_card, "field 'sendGiftCard'", CustomRoundTextView.class);
    target.mainGiftingLayout = Utils.findRequiredViewAsType(source, R.id.gifting_main_layout, "field 'mainGiftingLayout'", RelativeLayout.class);
    target.bulkPurchaseFrame = Utils.findRequiredViewAsType(source, R.id.bulk_purchases_frame, "field 'bulkPurchaseFrame'", FrameLayout.class);
    target.mTncFaqList = Utils.findRequiredViewAsType(source, R.id.elv_tnc_faq, "field 'mTncFaqList'", FixedHeightCustomExpListView.class);
    target.giftingMainScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_gifting_main, "field 'giftingMainScrollView'", NestedScrollView.class);
    target.titltBar = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'titltBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    GiftingActivity target = this.target;
    // Target is read and cleared before any field is nulled, so a second unbind call throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerLl = null;
    target.blukPurchase = null;
    target.giftCardTitle = null;
    target.bulkOrderButton = null;
    target.occasion_recycle_view = null;
    target.horizontalLoopViewPager = null;
    target.sendGiftCard = null;
    target.mainGiftingLayout = null;
    target.bulkPurchaseFrame = null;
    target.mTncFaqList = null;
    target.giftingMainScrollView = null;
    target.titltBar = null;

    // The parent's fields are cleared last, after this screen's fields.
    super.unbind();
  }
}
