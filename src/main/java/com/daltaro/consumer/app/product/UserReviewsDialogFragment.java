/*
 * Shows a product's user reviews in a dialog with a paged list. setupDialog inflates the layout,
 * binds the views and calls init, which reads the product from the arguments, fills the adapter
 * with any reviews already on it and may turn on load-more. getMoreReviews asks the product
 * service for more reviews from an offset and, on success, rebuilds the adapter from the product's
 * review list. The load-more listener and the review-update callback both drive getMoreReviews
 * through the shared CURRENT_PAGE offset. On dismissal the dialog listener is told whether the
 * user changed any review.
 */
package com.daltaro.consumer.app.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.recyclerview.CustomLinearLayoutManger;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.app.custom.recyclerview.OnLoadMoreListener;
import com.daltaro.consumer.app.product.product_detail.OnReviewUpdateCallback;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class UserReviewsDialogFragment extends DialogBaseFragment {

    @BindView(R.id.reviews_recycler_view)
    public CustomRecyclerView mCustomRecyclerView;

    public UserReviewsAdapter adpater;
    public CustomLinearLayoutManger mLinearlayoutManager;
    public ZProductDetails mProduct;
    /**
     * Position from the arguments to scroll to on open; -1 means no position was given.
     */
    public int mSeeMoreReviewClickedPosition = -1;
    public View rootView;

    public Handler mHandler = new Handler();
    public DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener;
    /**
     * An offset sent to the review service, not a page index: it grows by 20 on each load-more and
     * goes back to 0 when a review changes, so requests start at 0, 20, 40 and so on.
     */
    public int CURRENT_PAGE = 0;
    /**
     * Total reported by the server, parsed from the success message; it is compared with the
     * product's current review count to decide whether more reviews remain.
     */
    public int TOTAL_RECORDS_FOUND = 0;
    /**
     * elapsedRealtime of the last review update that was acted on, used to drop repeats that
     * arrive within one second.
     */
    public long mLastReviewUpdateTime = 0;
    @BindView(R.id.product_count_layout)
    public LinearLayout mReviewCountLayout;
    @BindView(R.id.review_count)
    public TextView reviewCount;
    public Dialog dialog;

    /**
     * Called by the recycler view as the list nears its end. After a 100 ms delay it fetches the
     * next block only while TOTAL_RECORDS_FOUND is below the product's current review count;
     * otherwise it only hides the footer progress.
     */
    public OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(final int page, final int totalItemsCount, final int itemsPerPage) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("reviews count load more " + TOTAL_RECORDS_FOUND + " : " + mProduct.getReviewsCount());
                    // For example, with TOTAL_RECORDS_FOUND at 20 and a current count of 45,
                    // CURRENT_PAGE goes from 0 to 20 and offset 20 is requested.
                    if (TOTAL_RECORDS_FOUND < (mProduct.getReviewCountOfCurrentPercentage())) {
                        LogUtils.d("call in onLoadMoreListener method");
                        CURRENT_PAGE = CURRENT_PAGE + 20;
                        getMoreReviews(CURRENT_PAGE);
                    } else {
                        mCustomRecyclerView.hideMoreProgress();
                    }

                }
            }, 100);

        }
    };

    /**
     * Passed to the adapter so it can report a changed review. A true flag reloads the list from
     * offset 0 on the UI thread.
     */
    public OnReviewUpdateCallback onReviewUpdateListner = new OnReviewUpdateCallback() {

        @Override
        public void onReviewsUpdate(boolean isReviewUpdated) {
            if (isAdded() || getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isReviewUpdated) {
                            // ignore updates arriving within a second of the previous one
                            if (SystemClock.elapsedRealtime() - mLastReviewUpdateTime < 1000L) {
                                return;
                            }
                            // The time is stored only when an update is acted on. Updates at 5000
                            // ms and 5600 ms therefore cause one reload, but one at 6100 ms
                            // reloads again.
                            mLastReviewUpdateTime = SystemClock.elapsedRealtime();
                            LogUtils.d("call in onReviewsUpdate method");
                            // Resetting the offset restarts paging from the first block.
                            CURRENT_PAGE = 0;
                            getMoreReviews(CURRENT_PAGE);
                        }

                    }
                });


            }


        }
    };


    /**
     * Requests reviews starting at the given offset. The callback carries only a status, a code
     * and a message, so on success the list is read back from mProduct and the adapter is rebuilt
     * from it. The result is handled on the UI thread because it touches views.
     */
    private void getMoreReviews(final int currentPage) {

        getApp().getProductServices().getProductReviews(mProduct, currentPage, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status) {
                            if (!AppUtils.isNullOrEmpty(message)) {
                                // An empty message leaves the previous total in place.
                                TOTAL_RECORDS_FOUND = Integer.parseInt(message);
                            }
                            // Load-more stays on only while the product's current count is above
                            // 20, which is the block size.
                            if (mProduct.getReviewCountOfCurrentPercentage() > 20) {
                                mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
                            } else {
                                mCustomRecyclerView.removeMoreListener();
                            }
                            adpater.updateAdapter(mProduct.getMProductReviewsList());
                            showProductCountToast(adpater.getItemCount(), mProduct.getReviewsCount());
                            mCustomRecyclerView.hideMoreProgress();
                        } else {

                            // A message of NA shows no error bar. Any other failure shows one
                            // whose retry refetches the offset CURRENT_PAGE holds at the moment
                            // retry is tapped.
                            if (!message.equalsIgnoreCase("NA")) {
                                showErrorSnackBarLayout(rootView, code, message, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        getMoreReviews(CURRENT_PAGE);
                                    }
                                });
                            }
                        }

                    }
                });


            }
        });

    }


    /**
     * init reads the product from the arguments, so callers need a bundle holding it under
     * product_reviews; a null bundle simply sets no arguments.
     */
    public static UserReviewsDialogFragment newInstance(Bundle bundle) {
        UserReviewsDialogFragment reviewsDialogFragment = new UserReviewsDialogFragment();
        if (bundle != null) {
            reviewsDialogFragment.setArguments(bundle);
        }
        return reviewsDialogFragment;

    }

    /**
     * Redraws all rows after a result comes back. After 300 ms it scrolls the row the adapter
     * recorded as clicked to the top and calls the adapter's mLikeOrDislike.
     */
    private void updateReviews() {
        adpater.notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLinearlayoutManager.scrollToPositionWithOffset(adpater.getClickedPostion(), 0);
                adpater.mLikeOrDislike();
            }
        }, 300);
    }

    /**
     * Needs the bound views and the arguments, which is why setupDialog calls it only after
     * ButterKnife.bind.
     */
    @Override
    public void init() {
        super.init();
        Bundle bundle = getArguments();
        // The count banner stays hidden until showProductCountToast makes it visible.
        mReviewCountLayout.setVisibility(View.GONE);
        mProduct = (ZProductDetails) bundle.getSerializable("product_reviews");
        mProduct.setReviewUrl("");
        setScreenTitle(mProduct.getName());
        mCustomRecyclerView.setHasFixedSize(true);
        adpater = new UserReviewsAdapter(getContext(), mProduct, onReviewUpdateListner);
        mLinearlayoutManager = new CustomLinearLayoutManger(getLocalActivity(), LinearLayoutManager.VERTICAL, false);
        mCustomRecyclerView.setLayoutManager(mLinearlayoutManager);
        mCustomRecyclerView.setAdapter(adpater);
        if (adpater != null) {
            adpater.updateAdapter(mProduct.getMProductReviewsList());
            showProductCountToast(adpater.getItemCount(), mProduct.getReviewsCount());
            mCustomRecyclerView.hideMoreProgress();
        }
        // At this point the threshold uses getReviewsCount, while later responses use
        // getReviewCountOfCurrentPercentage.
        if (mProduct.getReviewsCount() > 20) {
            mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
        }

        // Bundle.getInt returns 0 when the key is missing, so without the key the list scrolls to
        // the first row; only an explicit -1 skips the scroll.
        if (bundle.getInt("clicked_review_position") != -1) {
            mSeeMoreReviewClickedPosition = bundle.getInt("clicked_review_position");
            mLinearlayoutManager.scrollToPositionWithOffset(mSeeMoreReviewClickedPosition, 0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateReviews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mCustomRecyclerView.removeMoreListener();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The shared flag is read and reset only when a listener is set. Any stored value of 0 or
        // more counts as an update: 0 gives true, and the default of -1 gives false. Writing -1
        // back makes the next dismissal report false unless a review is changed again.
        if (mIDialogActionCompleteListener != null) {
            //check whether the user has updated any reviews, then reset the flag
            boolean bUserUpdateForReviews = SharedPreferenceUtils.readInteger(getLocalActivity(), "is_user_updated_reviews", -1) >=0;
            SharedPreferenceUtils.writeInteger(getLocalActivity(), "is_user_updated_reviews", -1);
            mIDialogActionCompleteListener.setHiddenState(this, bUserUpdateForReviews);
        }


    }

    /**
     * This must be set before the dialog is dismissed, or onDismiss neither reports nor clears the
     * review-update flag.
     */
    public void setDialogActionCompleteListener(DialogBaseFragment.IDialogActionCompleteListener dialogActionCompleteListener) {
        mIDialogActionCompleteListener = dialogActionCompleteListener;
    }

    /**
     * Builds the dialog's content directly. The title feature is requested before setContentView,
     * as Android requires, then the views are bound to the dialog and init runs. A first fetch
     * from offset 0 happens only if the product arrived with no reviews.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(final Dialog dialog, int style) {


        super.setupDialog(dialog, style);
        this.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.dialog = dialog;
        rootView = View.inflate(getContext(), R.layout.fragment_user_review_layout, null);
        dialog.setContentView(rootView);

        // Binding must come before init, which uses the recycler view and the count views.
        ButterKnife.bind(this, this.dialog);
        init();

        if (mProduct.getMProductReviewsList().size() <= 0) {
            getMoreReviews(0);
        }

    }

    /**
     * Puts iCount and iTotal into the banner through the format_products_count resource and shows
     * it. After 1.5 s it starts a fade to transparent with a 500 ms delay and sets the layout
     * gone. Nothing happens while the fragment is not attached, because the text needs the
     * activity.
     */
    public void showProductCountToast(int iCount, int iTotal) {
        if (!isAdded()) return;
        mReviewCountLayout.setVisibility(View.VISIBLE);
        mReviewCountLayout.animate().alpha(1).setStartDelay(0);
        reviewCount.setText(getLocalActivity().getString(R.string.format_products_count, "reviews", "" + iCount, "" + iTotal));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the bound fields having been cleared by unbind before the delayed
                // task runs.
                if (mReviewCountLayout != null) {
                    mReviewCountLayout.animate().alpha(0).setStartDelay(500);
                    mReviewCountLayout.setVisibility(View.GONE);
                }
            }
        }, 1500);


    }
}
