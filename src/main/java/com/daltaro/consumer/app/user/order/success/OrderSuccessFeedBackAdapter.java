/*
 * Builds the pages shown below the order confirmation from one layout, filling each as a register
 * card or a feedback card according to its position. Guest checkouts get two pages, register and
 * then feedback; other orders get only feedback. Button taps are reported to analytics with the
 * order's email and id when order details are set. Feedback can be given once: the shared
 * isFeedbackGiven flag turns the card into a thank-you and tells the listener.
 */
package com.daltaro.consumer.app.user.order.success;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.viewpager.WrapContentViewPager;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Order;

/**
 * The cards under the order confirmation. A guest checkout first gets the card that offers to
 * register; every order gets the feedback card (good or bad shopping experience). Once feedback is
 * given the card thanks the user and the listener is told to hide the "give feedback" shortcut.
 */
public class OrderSuccessFeedBackAdapter extends PagerAdapter {

    public static final int PAGE_REGISTER = 0;
    public static final int PAGE_FEEDBACK = 1;

    public Context context;
    public WrapContentViewPager viewPager;
    public boolean isFromGuestCheckOut;
    public Order mOrderDetails;
    public DialogBaseFragment.IDialogActionCompleteListener feedbackHiddenListener;
    /**
     * Shared by every feedback card the pager creates, so a card made again after being destroyed
     * still shows the thanks.
     */
    public boolean isFeedbackGiven;

    public OrderSuccessFeedBackAdapter(Context context, WrapContentViewPager viewPager, boolean isFromGuestCheckOut) {
        this.context = context;
        this.viewPager = viewPager;
        this.isFromGuestCheckOut = isFromGuestCheckOut;
    }

    public void setFeedbackHiddenListener(DialogBaseFragment.IDialogActionCompleteListener listener) {
        this.feedbackHiddenListener = listener;
    }

    public void setOrderDetails(Order orderDetails) {
        this.mOrderDetails = orderDetails;
    }

    /**
     * The kind of card at a position: guests see the register card first.
     */
    public int getPageType(int position) {
        // For a guest, position 0 is PAGE_REGISTER and position 1 is PAGE_FEEDBACK; otherwise
        // position 0 is PAGE_FEEDBACK.
        return isFromGuestCheckOut && position == 0 ? PAGE_REGISTER : PAGE_FEEDBACK;
    }

    @Override
    public int getCount() {
        return isFromGuestCheckOut ? 2 : 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_success_feedback_item, container, false);
        TextView title = view.findViewById(R.id.feedback_title);
        TextView description = view.findViewById(R.id.feedback_description);
        TextView positive = view.findViewById(R.id.feedback_positive);
        TextView negative = view.findViewById(R.id.feedback_negative);
        if (getPageType(position) == PAGE_REGISTER) {
            title.setText(R.string.order_success_register_title);
            description.setText(R.string.order_success_register_description);
            positive.setText(R.string.order_success_register);
            negative.setText(R.string.order_success_skip);
            positive.setOnClickListener(v -> {
                track(AnalyticsModel.OrderSuccessWidget.REGISTER, AnalyticsModel.OrderSuccessCTA.REGISTER);
                // Only a BaseActivity context can open the account screen; otherwise the tap is
                // only tracked.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).openUserAccount();
                }
            });
            negative.setOnClickListener(v -> {
                track(AnalyticsModel.OrderSuccessWidget.REGISTER, AnalyticsModel.OrderSuccessCTA.SKIP);
                // Skip scrolls to the next position, which for guests is the feedback card.
                viewPager.setCurrentItem(position + 1, true);
            });
        } else {
            title.setText(R.string.order_success_feedback_title);
            // The texts and button visibility come from the flag, so a rebuilt card matches what
            // was already chosen.
            showFeedbackState(description, positive, negative);
            positive.setOnClickListener(v -> giveFeedback(AnalyticsModel.OrderSuccessCTA.GOOD, description, positive, negative));
            negative.setOnClickListener(v -> giveFeedback(AnalyticsModel.OrderSuccessCTA.BAD, description, positive, negative));
        }
        container.addView(view);
        return view;
    }

    private void giveFeedback(AnalyticsModel.OrderSuccessCTA cta, TextView description, TextView positive, TextView negative) {
        // Only the first good or bad tap is tracked and passed on; later taps do nothing.
        if (isFeedbackGiven) {
            return;
        }
        isFeedbackGiven = true;
        track(AnalyticsModel.OrderSuccessWidget.FEEDBACK, cta);
        showFeedbackState(description, positive, negative);
        if (feedbackHiddenListener != null) {
            // No fragment is passed, only the hidden state true.
            feedbackHiddenListener.setHiddenState(null, true);
        }
    }

    private void showFeedbackState(TextView description, TextView positive, TextView negative) {
        // Before feedback, the question shows with both buttons; after it, the thank-you text
        // shows and both buttons are gone.
        description.setText(isFeedbackGiven ? R.string.order_success_feedback_thanks : R.string.order_success_feedback_description);
        positive.setText(R.string.order_success_feedback_good);
        negative.setText(R.string.order_success_feedback_bad);
        positive.setVisibility(isFeedbackGiven ? View.GONE : View.VISIBLE);
        negative.setVisibility(isFeedbackGiven ? View.GONE : View.VISIBLE);
    }

    private void track(AnalyticsModel.OrderSuccessWidget widget, AnalyticsModel.OrderSuccessCTA cta) {
        // Without order details nothing is sent to analytics, but the taps still take effect.
        if (mOrderDetails != null) {
            AnalyticsManager.orderSuccessWidgetInteracted(mOrderDetails.getEmail(), mOrderDetails.getOrderId(), widget, cta);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view returned by instantiateItem is the page's key object, so it is the view removed
        // here and the one matched in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
