/*
 * Feeds a RecyclerView that shows one header row, at most two review rows and one footer row, all
 * drawn from the ZProductDetails handed to updateData. updateData must run before review rows are
 * bound, since it fills mReviewList and the liked-id set that binding and like toggling read.
 * Tapping a review's thumbs-up row flips its liked flag and count locally at once. mLikeOrDislike
 * then posts the new state to the product service and undoes the flip if that call fails. A tap
 * while logged out opens the login screen carrying the review instead. setNotifyAdapater applies
 * the same flip to a review passed in from outside.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class ProductDetailsReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a BaseActivity: the constructor casts it, and onReviewUpdate casts it again to reach
     * runOnUiThread.
     */
    public Context mContext;

    public LayoutInflater layoutInflater;

    /**
     * Reviews of the current product, set by updateData. Elements are cast to ProductReviewsObject
     * when bound, and the list may hold more than the two rows shown.
     */
    public ArrayList<Object> mReviewList;

    /**
     * Ids of reviews the user has liked, taken from the product in updateData. On every bind it
     * decides each review's liked flag and thumbs icon, overriding whatever the review object
     * held.
     */
    public LinkedHashSet<Integer> likedReviewList;


    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_ITEM = 0;                //normal
    public final int TYPE_FOOTER = 1;              //footer
    public final int TYPE_HEADER = 2;

    /**
     * Shared by the header, the footer and each review's see-more label, so clicks from all three
     * arrive at one listener.
     */
    public View.OnClickListener onClickListener;

    public ProductDetailsReviewAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        // Throws ClassCastException if the context is not a BaseActivity.
        this.baseActivity = (BaseActivity) mContext;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {


        // A null or empty list still yields 2 rows, with the header at position 0 and the footer
        // at position 1, so both always render.
        if (this.mReviewList == null || this.mReviewList.size() == 0) {
            return 0 + 2;
        }
        LogUtils.d("Review List Length" + mReviewList.size());

        // At most two reviews are shown, plus header and footer
        int listCount = (this.mReviewList.size() > 2) ? 2 : this.mReviewList.size();

        // Example: 5 reviews give listCount 2 and 4 rows: header at 0, reviews at 1 and 2, footer
        // at 3.
        return (listCount + 2);
    }

    @Override
    public int getItemViewType(int position) {

        LogUtils.d("Item Count In Review" + getItemCount());

        if (position == 0) {
            return TYPE_HEADER;
        }

        // The footer is whatever position is last, computed from getItemCount, so it moves with
        // the review count. Every position between header and footer is a review row.
        if (getItemCount() - 1 == position) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public boolean mNotifyAdpater = false;
    public boolean mCallLikeDislikeApi = false;
    public boolean notify = false;

    /**
     * Handed to each header holder. It reloads from mProduct on the UI thread, re-reading the
     * review list and liked ids from it; updateReviews is ignored.
     */
    public OnReviewUpdateCallback onReviewUpdate = new OnReviewUpdateCallback() {
        @Override
        public void onReviewsUpdate(boolean updateReviews) {
            if (mContext == null) {
                return;
            }
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateData(mProduct);
                }
            });

        }
    };
    /**
     * Review last tapped or last passed to setNotifyAdapater; the thumbs-up click handler reads
     * and writes it.
     */
    public ProductReviewsObject mClickedReviewsObject;
    public ZProductDetails mProduct;


    /**
     * Sends the review's already-flipped liked flag to the product service. Callers change the
     * flag and count first, so success needs no change here. On failure the flip is undone on the
     * UI thread. Example: a review now liked with count 5 fails and becomes unliked with count 4,
     * with its id removed from the liked set.
     */
    public void mLikeOrDislike(ProductReviewsObject review) {

        if (review == null)
            return;

        baseActivity.getApp().getProductServices().postLikeReview(review.getLiked(), mProduct.getProductId(), review.getReviewId(), new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean success, int action, String message) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            int count = review.getLikeCount();
                            if (review.getLiked()) {
                                likedReviewList.remove(review.getReviewId());
                                review.setLiked(false);
                                review.setLikeCount(count > 0 ? count - 1 : 0);
                            } else {
                                likedReviewList.add(review.getReviewId());
                                review.setLiked(true);
                                review.setLikeCount(count + 1);
                            }
                            // Only the failure path refreshes the list, redrawing the reverted
                            // icon and count.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    public BaseActivity baseActivity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LogUtils.d("RecyclerView onBindViewHolder" + position);

        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((ProductReviewHeaderHolder)holder).setOnClickListener(onClickListener);
                ((ProductReviewHeaderHolder) holder).setData(this.mContext, this.mProduct);
                break;
            case TYPE_FOOTER:
                ((ProductReviewsFooterHolder) holder).setData(this.mContext, this.mProduct, getItemCount());
                break;
            case TYPE_ITEM:
                // Returns without binding if the holder at this position is not a review row
                // holder.
                if(!(holder instanceof ItemViewHolder)){
                    return;
                }

                ItemViewHolder itemViewHolder=(ItemViewHolder) holder;
                // Review rows start at position 1, so position 1 shows list index 0.
                final ProductReviewsObject reviewObject = (ProductReviewsObject) mReviewList.get(position - 1);
                // getLineCount is only meaningful after the TextView has laid out its text, so the
                // check is posted to run later. Reviews longer than 3 lines are clamped to 3, with
                // See more shown.
                itemViewHolder.mReviewDesc.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((itemViewHolder.mReviewDesc.getLineCount() > 3)) {
                            itemViewHolder.mReviewDesc.setMaxLines(3);
                            itemViewHolder.mSeeMore.setVisibility(View.VISIBLE);
                            // The review object and its list index travel on the See more view so
                            // the shared onClickListener can tell which review was tapped.
                            itemViewHolder.mSeeMore.setTag(reviewObject);
                            itemViewHolder.mSeeMore.setTag(R.id.see_more, position-1);
                            itemViewHolder.mSeeMore.setOnClickListener(onClickListener);

                        } else {
                            itemViewHolder.mSeeMore.setVisibility(View.GONE);
                        }
                    }
                });
                itemViewHolder.mRatingBar.setRating(reviewObject.getRating());
                itemViewHolder.mReviewDesc.setText(reviewObject.getReviewText());
                itemViewHolder.mReviewBy.setText(reviewObject.getCustomerName());
                itemViewHolder.mReviewDate.setText(reviewObject.getPostedDate());

                itemViewHolder.mLikeCount.setText(String.valueOf(reviewObject.getLikeCount()));

                // The liked set wins over the review's stored flag, so a rebind after updateData
                // or after a failed toggle shows the set's state.
                if (likedReviewList.contains(reviewObject.getReviewId())) {
                    reviewObject.setLiked(true);
                    itemViewHolder.mThumbsUp.setText(mContext.getResources().getString(R.string.icon_thumbs_up_filled));
                } else {
                    reviewObject.setLiked(false);
                    itemViewHolder.mThumbsUp.setText(mContext.getResources().getString(R.string.icon_thumbs_up));
                }
                // Stores the list index so setNotifyAdapater can put the review back into
                // mReviewList at the same slot.
                reviewObject.setClickedPosition(position-1);

                // The thumbs-up click handler in ItemViewHolder reads the review from this tag, so
                // it is reset on every bind of a recycled holder.
                itemViewHolder.mThumbsUpLL.setTag(reviewObject);
                itemViewHolder.mLikeCount.setText(String.valueOf(reviewObject.getLikeCount()));



        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;
        switch (viewType) {
            case TYPE_HEADER:
                itemView = layoutInflater.inflate(R.layout.layout_product_review_header, parent, false);
                // Header and footer are built with mProduct as it is at creation; onBindViewHolder
                // passes the current product again through setData.
                return new ProductReviewHeaderHolder(itemView, mContext, mProduct, onReviewUpdate,false);
            case TYPE_ITEM:
                itemView = layoutInflater.inflate(R.layout.review_item, parent, false);
                return new ItemViewHolder(itemView);
            case TYPE_FOOTER:
                itemView = layoutInflater.inflate(R.layout.product_review_footer, parent, false);
                return new ProductReviewsFooterHolder(itemView,mProduct,onClickListener,false);
            default:
                return null;
        }
    }


    /**
     * Applies a like flip to a review supplied from outside, writes it back at its clicked
     * position and posts it through mLikeOrDislike. Example: an unliked review with 3 likes
     * becomes liked with 4. With callLikeDislikeApi false, only the list is refreshed. The flag is
     * cleared at once, so it never stays set between calls.
     */
    public void setNotifyAdapater(boolean callLikeDislikeApi, ProductReviewsObject clickReviewsObject) {
        this.mClickedReviewsObject = clickReviewsObject;
        this.mCallLikeDislikeApi = callLikeDislikeApi;
        if (mCallLikeDislikeApi) {
            mCallLikeDislikeApi = false;
            int count = mClickedReviewsObject.getLikeCount();
            if (!mClickedReviewsObject.getLiked()) {
                likedReviewList.add(mClickedReviewsObject.getReviewId());
                mClickedReviewsObject.setLiked(true);
                mClickedReviewsObject.setLikeCount(count + 1);
            } else {
                // When unliking, the count drops only if the liked set is non-empty and the count
                // is above 0, so it cannot go negative.
                if (likedReviewList != null && likedReviewList.size() > 0) {
                    likedReviewList.remove(mClickedReviewsObject.getReviewId());
                    if (count > 0) {
                        count = count - 1;
                    }
                }
                mClickedReviewsObject.setLikeCount(count);
                mClickedReviewsObject.setLiked(false);
            }
            mReviewList.set(mClickedReviewsObject.getClickedPosition(), mClickedReviewsObject);
            mLikeOrDislike(mClickedReviewsObject);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one review row; its fields are filled by ButterKnife.bind through the companion
     * ViewBinding class.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.review_rating_bar)
        public RatingBar mRatingBar;

        @BindView(R.id.like_count)
        public TextView mLikeCount;

        @BindView(R.id.review_desc)
        public TextView mReviewDesc;

        @BindView(R.id.review_by)
        public TextView mReviewBy;

        @BindView(R.id.review_date)
        public TextView mReviewDate;

        @BindView(R.id.thumbs_up_icon)
        public TextView mThumbsUp;

        @BindView(R.id.see_more)
        public TextView mSeeMore;

        @BindView(R.id.thumbs_up_ll)
        public LinearLayout mThumbsUpLL;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A logged-in tap flips the review locally, updates this row's icon and count directly
            // without a full refresh, then posts the change to the server.
            mThumbsUpLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.thumbs_up_ll) {
                        mClickedReviewsObject = (ProductReviewsObject) view.getTag();
                        if (baseActivity.isUserLoggedIn()) {
                            int reviewId = 0;
                            int likeCount = mClickedReviewsObject.getLikeCount();

                            reviewId = mClickedReviewsObject.getReviewId();

                            if (!mClickedReviewsObject.getLiked()) {
                                likedReviewList.add(reviewId);
                                mClickedReviewsObject.setLiked(true);
                                likeCount = likeCount + 1;
                            } else {
                                // As in setNotifyAdapater, an unlike lowers the count only when
                                // the liked set is non-empty and the count is positive, but the
                                // flag is cleared either way.
                                if (likedReviewList != null && likedReviewList.size() > 0) {
                                    likedReviewList.remove(reviewId);
                                    if (likeCount > 0) {
                                        likeCount = likeCount - 1;
                                    }
                                }
                                mClickedReviewsObject.setLiked(false);
                            }

                            if (mClickedReviewsObject.getLiked()) {
                                mThumbsUp.setText(mContext.getResources().getString(R.string.icon_thumbs_up_filled));
                            } else {
                                mThumbsUp.setText(mContext.getResources().getString(R.string.icon_thumbs_up));
                            }
                            mClickedReviewsObject.setLikeCount(likeCount);
                            mLikeCount.setText(String.valueOf(likeCount));
                            mLikeOrDislike(mClickedReviewsObject);
                        } else {
                            // Not logged in: open login, keeping the review to like afterwards
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user_coming_from", "like_product");
                                    bundle.putSerializable("LikedReview", mClickedReviewsObject);
                                    Intent intent = new Intent(mContext, LoginInActivity.class);

                                    intent.putExtras(bundle);

                                    baseActivity.startActivityForResult(intent, 14);

                                    baseActivity.overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
                                }
                            });

                        }


                    }
                }
            });


        }
    }


    /**
     * Replaces the product, takes the review list and liked-id set from it, then redraws all rows.
     * A null productResponse throws at the getter call.
     */
    public void updateData(ZProductDetails productResponse) {
        mProduct = productResponse;
        mReviewList = mProduct.getMProductReviewsList();
        likedReviewList = mProduct.getLikedProductId();
        notifyDataSetChanged();
    }
}
