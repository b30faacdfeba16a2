/*
 * Connects SupportDialogFragment's fields to views found under a source view. These are the
 * contact form inputs, the expandable support list, a static order-tracking card and a login
 * prompt. Taps on the phone-number layout, the send-feedback button and an optional close view all
 * go to the fragment's onClick. unbind clears every field and removes the three click listeners,
 * so neither the binding nor the views keep a reference to the fragment.
 */
package com.daltaro.consumer.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.NonScrollExpandableListView;

public class SupportDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public SupportDialogFragment target;

  /**
   * Phone-number layout, kept so unbind can remove its click listener.
   */
  public View view;

  /**
   * Send-feedback button, kept for the same reason.
   */
  public View view2;

  /**
   * Close view, which may be absent from the layout, so it can stay null.
   */
  public View view3;

  @UiThread
  public SupportDialogFragment_ViewBinding(final SupportDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // This local shadows the field of the same name; the lookup result is copied into the field
    // with this.view just after the cast.
    View view;
    view = Utils.findRequiredView(source, R.id.phone_number_layout, "field 'phoneNumberLayout'");
    target.phoneNumberLayout = Utils.castView(view, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yourMessage = Utils.findRequiredViewAsType(source, R.id.your_message, "field 'yourMessage'", EditText.class);
    target.yourName = Utils.findRequiredViewAsType(source, R.id.your_name, "field 'yourName'", TextView.class);
    target.yourEmail = Utils.findRequiredViewAsType(source, R.id.your_email, "field 'yourEmail'", TextView.class);
    // The lookup is assigned straight to the field, so the this.view2 assignment below stores the
    // same reference again.
    view2 = Utils.findRequiredView(source, R.id.send_feedback, "field 'sendFeedback'");
    target.sendFeedback = Utils.castView(view2, R.id.send_feedback, "field 'sendFeedback'", CustomRoundTextView.class);
    this.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.queryType = Utils.findRequiredViewAsType(source, R.id.query_type, "field 'queryType'", EditText.class);
    target.sharedFeedbackDesc = Utils.findRequiredViewAsType(source, R.id.share_feedback_desc, "field 'sharedFeedbackDesc'", CustomTextView.class);
    // Each required lookup throws when the id is missing or the view has another class, and the
    // quoted field name in the call is used in that error message.
    target.mSupportExpandableListView = Utils.findRequiredViewAsType(source, R.id.contact_us_expand_lv, "field 'mSupportExpandableListView'", NonScrollExpandableListView.class);
    target.mTrackOrderTv = Utils.findRequiredViewAsType(source, R.id.track_orders_tv, "field 'mTrackOrderTv'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.static_page_nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mContactUsTv = Utils.findRequiredViewAsType(source, R.id.contact_us_tv, "field 'mContactUsTv'", TextView.class);
    target.mStaticPageLogin = Utils.findRequiredViewAsType(source, R.id.static_page_login_ll, "field 'mStaticPageLogin'", LinearLayout.class);
    target.mStaticPageOrderDetail = Utils.findRequiredViewAsType(source, R.id.order_cart_item, "field 'mStaticPageOrderDetail'", LinearLayout.class);
    target.signInTv = Utils.findRequiredViewAsType(source, R.id.static_signin, "field 'signInTv'", CustomRoundTextView.class);
    target.mStaticPageOrderStautus = Utils.findRequiredViewAsType(source, R.id.track_order_status, "field 'mStaticPageOrderStautus'", TextView.class);
    target.mStaticPageOrderId = Utils.findRequiredViewAsType(source, R.id.track_order_id, "field 'mStaticPageOrderId'", TextView.class);
    target.mStaticPageOrderQuantity = Utils.findRequiredViewAsType(source, R.id.track_order_total_order_items, "field 'mStaticPageOrderQuantity'", TextView.class);
    target.staticPageOrderedOn = Utils.findRequiredViewAsType(source, R.id.track_ordered_on, "field 'staticPageOrderedOn'", TextView.class);
    target.reorder = Utils.findRequiredViewAsType(source, R.id.reorder, "field 'reorder'", CustomTextView.class);
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.track_order_view_detials, "field 'viewDetails'", CustomTextView.class);
    target.mStaticExpectedTime = Utils.findRequiredViewAsType(source, R.id.track_order_expected_delivery_time, "field 'mStaticExpectedTime'", TextView.class);
    target.mStaticexpectedDeliverLayout = Utils.findRequiredViewAsType(source, R.id.track_order_expected_delivery_layout, "field 'mStaticexpectedDeliverLayout'", LinearLayout.class);
    target.mStaticStatusBar = Utils.findRequiredViewAsType(source, R.id.status_progress, "field 'mStaticStatusBar'", CustomHorizontalProgressBar.class);
    target.mStaticOrderItemImage = Utils.findRequiredViewAsType(source, R.id.track_order_image, "field 'mStaticOrderItemImage'", ImageView.class);
    target.staticCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'staticCardView'", LinearLayout.class);
    target.staticShowAllOrderll = Utils.findRequiredViewAsType(source, R.id.show_all_order_ll, "field 'staticShowAllOrderll'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout fits this field.
    target.staticOrderView = Utils.findRequiredView(source, R.id.static_order_view, "field 'staticOrderView'");
    target.loginMessage = Utils.findRequiredViewAsType(source, R.id.static_page_login_tv, "field 'loginMessage'", CustomTextView.class);
    // findViewById returns null when the layout has no close view, so the listener is attached
    // only when the view exists.
    view3 = source.findViewById(R.id.view_close);
    if (view3 != null) {
      view3.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SupportDialogFragment target = this.target;
    // target is nulled first, so a second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberLayout = null;
    target.yourMessage = null;
    target.yourName = null;
    target.yourEmail = null;
    target.sendFeedback = null;
    target.queryType = null;
    target.sharedFeedbackDesc = null;
    target.mSupportExpandableListView = null;
    target.mTrackOrderTv = null;
    target.mNestedScrollView = null;
    target.mContactUsTv = null;
    target.mStaticPageLogin = null;
    target.mStaticPageOrderDetail = null;
    target.signInTv = null;
    target.mStaticPageOrderStautus = null;
    target.mStaticPageOrderId = null;
    target.mStaticPageOrderQuantity = null;
    target.staticPageOrderedOn = null;
    target.reorder = null;
    target.viewDetails = null;
    target.mStaticExpectedTime = null;
    target.mStaticexpectedDeliverLayout = null;
    target.mStaticStatusBar = null;
    target.mStaticOrderItemImage = null;
    target.staticCardView = null;
    target.staticShowAllOrderll = null;
    target.staticOrderView = null;
    target.loginMessage = null;

    // view and view2 come from required lookups and so are non-null after construction; only view3
    // needs the null check.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    if (view3 != null) {
      view3.setOnClickListener(null);
      view3 = null;
    }

    // The base bindings are cleared only after this class's own fields and listeners.
    super.unbind();
  }
}
