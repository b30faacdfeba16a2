/*
 * Finds or builds the empty-state view once in the constructor, fills its texts from the type and
 * leaves it hidden. showEmptyStateView and hideEmptyStateView then only change its visibility. For
 * the two wishlist types, each show also calls updateViewPager. That method creates the
 * recommendations adapter on first use, asks the wishlist service for items, and fills the pager
 * when the answer is posted back to the UI thread. A title given to setEmptyCardTitle replaces the
 * type's title until it is set again.
 */
package com.daltaro.consumer.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.wishlist.OnProductOptionClickListener;
import com.daltaro.consumer.app.wishlist.WishListRecommendationsAdapter;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

/**
 * The "nothing here yet" state of a list screen: an image, a title, a line of text and a button
 * back to shopping; on the wishlist screens also a pager of recommended products. The screen's
 * layout may include layout_empty_state; without it the view is added over the screen's root.
 * The type picks the texts: 0 reviews, 3 wishlist collections, 4 collection items,
 * 5 notifications, 6 saved cards, 9 offers.
 */
public class EmptyStateViewHolder {

    /**
     * The values are not contiguous; any other type, such as 1 or 2, gets the default texts in
     * setTexts.
     */
    public static final int TYPE_REVIEWS = 0;
    public static final int TYPE_WISHLIST_COLLECTIONS = 3;
    public static final int TYPE_COLLECTION_ITEMS = 4;
    public static final int TYPE_NOTIFICATIONS = 5;
    public static final int TYPE_SAVED_CARDS = 6;
    public static final int TYPE_OFFERS = 9;

    public Context mContext;
    public int mType;
    public View mEmptyStateLayout;
    public ImageView mImage;
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;
    public ViewPager mRecommendationsPager;
    public WishListRecommendationsAdapter mRecommendationsAdapter;

    /**
     * The layout must hold the title, description and action views, because setTexts and the click
     * wiring use them without null checks.
     */
    public EmptyStateViewHolder(Context context, View rootView, int type) {
        mContext = context;
        mType = type;
        mEmptyStateLayout = rootView.findViewById(R.id.empty_state_layout);
        if (mEmptyStateLayout == null) {
            // Inside a window's decor view the empty state goes into the content frame; otherwise
            // it goes into rootView itself when that is a ViewGroup.
            View content = rootView.findViewById(android.R.id.content);
            ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content
                    : (rootView instanceof ViewGroup ? (ViewGroup) rootView : null);
            // The parent only supplies layout params here; with a null parent the view is built
            // but never attached, so it cannot be seen.
            mEmptyStateLayout = LayoutInflater.from(context).inflate(R.layout.layout_empty_state, parent, false);
            if (parent != null) {
                // The view is appended as the last child, so in a frame it draws over the screen's
                // content.
                parent.addView(mEmptyStateLayout);
            }
        }
        mImage = mEmptyStateLayout.findViewById(R.id.empty_state_image);
        mTitle = mEmptyStateLayout.findViewById(R.id.empty_state_title);
        mDescription = mEmptyStateLayout.findViewById(R.id.empty_state_description);
        mAction = mEmptyStateLayout.findViewById(R.id.empty_state_action);
        // This may be null on layouts without recommendations; updateViewPager then does nothing.
        mRecommendationsPager = mEmptyStateLayout.findViewById(R.id.empty_state_recommendations);
        setTexts();
        // The button navigates only when the context is a BaseActivity; in any other context a tap
        // does nothing.
        mAction.setOnClickListener(v -> {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).launchHome();
            }
        });
        // The view stays hidden until showEmptyStateView is called.
        mEmptyStateLayout.setVisibility(View.GONE);
    }

    private void setTexts() {
        int title;
        int description;
        // For example, type 4 falls through to the same wishlist texts as type 3.
        switch (mType) {
            case TYPE_REVIEWS:
                title = R.string.empty_reviews_title;
                description = R.string.empty_reviews_description;
                break;
            case TYPE_WISHLIST_COLLECTIONS:
            case TYPE_COLLECTION_ITEMS:
                title = R.string.empty_wishlist_title;
                description = R.string.empty_wishlist_description;
                break;
            case TYPE_NOTIFICATIONS:
                title = R.string.empty_notifications_title;
                description = R.string.empty_notifications_description;
                break;
            case TYPE_SAVED_CARDS:
                title = R.string.empty_saved_cards_title;
                description = R.string.empty_saved_cards_description;
                break;
            case TYPE_OFFERS:
                title = R.string.empty_offers_title;
                description = R.string.empty_offers_description;
                break;
            default:
                title = R.string.empty_default_title;
                description = R.string.empty_default_description;
                break;
        }
        mTitle.setText(title);
        mDescription.setText(description);
    }

    public void showEmptyStateView() {
        mEmptyStateLayout.setVisibility(View.VISIBLE);
        // Each show sends a new recommendations request, even when the adapter already holds
        // items.
        if (mType == TYPE_WISHLIST_COLLECTIONS || mType == TYPE_COLLECTION_ITEMS) {
            updateViewPager();
        }
    }

    public void hideEmptyStateView() {
        mEmptyStateLayout.setVisibility(View.GONE);
    }

    public void setEmptyCardTitle(String title) {
        if (!AppUtils.isNullOrEmpty(title)) {
            mTitle.setText(title);
        }
    }

    /**
     * Reloads the recommended products under the empty wishlist; the pager shows only when there
     * are some.
     */
    public void updateViewPager() {
        // In these cases the pager's visibility is left as the layout set it.
        if (!(mContext instanceof BaseActivity) || mRecommendationsPager == null) return;
        final BaseActivity activity = (BaseActivity) mContext;
        // The adapter and its click listener are set up only once, so the listener is the fragment
        // that was current at the first call.
        if (mRecommendationsAdapter == null) {
            mRecommendationsAdapter = new WishListRecommendationsAdapter(activity);
            mRecommendationsPager.setAdapter(mRecommendationsAdapter);
            // The screen showing this empty state hears the taps on a recommendation's heart
            if (activity.getCurrentFragment() instanceof OnProductOptionClickListener) {
                mRecommendationsAdapter.setClickListener((OnProductOptionClickListener) activity.getCurrentFragment());
            }
        }
        // The service's callback is posted to the UI thread before the adapter or pager is
        // touched.
        activity.getApp().getWishListServices().getWishListWidgetItems((status, code, message) -> activity.runOnUiThread(() -> {
            // A result that arrives while the activity is finishing is dropped.
            if (activity.isFinishing()) return;
            if (status) {
                // A copy: the service refills its list for every collection it loads.
                mRecommendationsAdapter.updateData(new ArrayList<>(activity.getApp().getWishListServices().getWishListCollectionProducts()));
                mRecommendationsAdapter.notifyDataSetChanged();
            }
            // This also runs when the load fails. A failure with an empty adapter hides the pager,
            // while items from an earlier success stay visible.
            mRecommendationsPager.setVisibility(mRecommendationsAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }));
    }
}
