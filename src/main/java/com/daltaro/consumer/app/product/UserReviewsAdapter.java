/*
 * Lists a product's reviews, with a header at position 0 followed by one row per review, or a
 * header and a footer when there are no reviews. Likes are tracked as review ids in
 * likedReviewList, which updateAdapter loads from the product. Binding item rows and handling like
 * clicks depend on that set, so updateAdapter must run before them. A thumbs-up click changes the
 * count and liked flag at once, posts the new state through mLikeOrDislike, and undoes the change
 * if the request fails. Users who are not logged in are sent to the login screen instead, with
 * request code 15 for a like and 13 for rating.
 */
package com.daltaro.consumer.app.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomExpandableTextView;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.product.product_detail.OnReviewUpdateCallback;
import com.daltaro.consumer.app.product.product_detail.ProductReviewHeaderHolder;
import com.daltaro.consumer.app.product.product_detail.ProductReviewsFooterHolder;
import com.daltaro.consumer.app.user.reviews.WriteReviewDialogFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.product.ProductReviewsObject;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import ui.touch.review.ReviewClickRunnable;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class UserReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int VIEW_HEADER = 1;
    public final int VIEW_ITEM = 2;
    public final int VIEW_FOOTER = 3;
    /**
     * Holds the list index (adapter position minus one) of the last thumbs-up click; it stays -1
     * until the first click.
     */
    public int clickedPosition = -1;

    public Context mContext;
    public ArrayList<Object> mReviewsList;
    /**
     * Passed to the expandable text view along with the adapter position, so each row's expanded
     * or collapsed state is tracked by position.
     */
    public SparseBooleanArray isItemExpandedOrCollapsed;
    public BaseActivity baseActivity;
    public LayoutInflater inflater;
    public ZProductDetails mProduct;
    public ProductReviewsObject clickedReviewObj;
    /**
     * Review ids the user has liked; each bind rewrites a review's liked flag from this set.
     */
    public LinkedHashSet<Integer> likedReviewList;
    public OnReviewUpdateCallback onReviewUpdateListner;


    public UserReviewsAdapter(Context context, ZProductDetails zProductDetails,
                              OnReviewUpdateCallback onItemClickListener) {

        this.mContext = context;
        this.baseActivity = (BaseActivity) context;
        this.isItemExpandedOrCollapsed = new SparseBooleanArray();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProduct = zProductDetails;
        this.onReviewUpdateListner = onItemClickListener;
        mReviewsList = mProduct.getMProductReviewsList();
    }

    /**
     * Reads the index stored on the clicked review, which the logged-out branch of the thumbs-up
     * click sets.
     */
    public int getClickedPostion(){
        return clickedReviewObj.getClickedPosition();
    }

    @Override
    public int getItemCount() {
        // With n reviews the count is n + 1 (header plus rows), so 3 reviews give 4; a null or
        // empty list gives 2 (header plus footer).
        return mReviewsList != null && mReviewsList.size() > 0 ? (mReviewsList.size()+1) : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; with no reviews, position 1 is the footer.
        if(mReviewsList != null && mReviewsList.size() > 0){
            return position == 0 ? VIEW_HEADER : VIEW_ITEM;
        }else{
            return position == 0 ? VIEW_HEADER : VIEW_FOOTER;
        }

    }

    /**
     * Shared by the thumbs-up rows and the footer holder, which receives this listener in
     * onCreateViewHolder.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.thumbs_up_ll:
                    // Both tags are set in onBindViewHolder: the plain tag holds the review object
                    // and the keyed tag holds its list index.
                    clickedReviewObj = (ProductReviewsObject) v.getTag();
                    LogUtils.d("item clicked : "+clickedReviewObj);
                    clickedPosition = (int) v.getTag(R.id.thumbs_up_ll);
                    //if user updated reviews then pass this data

                    if (clickedPosition <= 3) {
                        // Only indices 0 to 3 are stored; for example, the third review (index 2)
                        // is written, but index 5 is not.
                        SharedPreferenceUtils.writeInteger(mContext, "is_user_updated_reviews", clickedPosition);
                    }
                    if (baseActivity.isUserLoggedIn()) {
                        int mReviewId = clickedReviewObj.getReviewId();
                        int likeCount = clickedReviewObj.getLikeCount();
                        // Toggle: an unliked review gains its id and one like; a liked one loses
                        // its id and one like, with the count floored at 0.
                        if(!clickedReviewObj.getLiked()){
                            likedReviewList.add(mReviewId);
                            likeCount++;
                        }else{
                            if (likedReviewList != null && likedReviewList.size() > 0) {
                                likedReviewList.remove(mReviewId);
                                if(likeCount > 0){
                                    likeCount--;
                                }
                            }
                        }
                        clickedReviewObj.setLikeCount(likeCount);
                        // notifyDataSetChanged only schedules a rebind, so the review's liked flag
                        // is set to the new state here, before mLikeOrDislike posts it.
                        clickedReviewObj.setLiked(likedReviewList.contains(mReviewId));
                        notifyDataSetChanged();
                        // Posts the state that has just been set, which the request reads from the
                        // review's liked flag.
                        mLikeOrDislike();
                    } else {
                        // Stores the index on the review, where getClickedPostion reads it back
                        // after login.
                        clickedReviewObj.setClickedPosition(clickedPosition);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("user_coming_from", "like_product");
                        Intent mIntent = new Intent(baseActivity, LoginInActivity.class);
                        mIntent.putExtras(mBundle);
                        baseActivity.startActivityForResult(mIntent, 15);
                        baseActivity.overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
                    }
                    break;

                case R.id.rating_bar_layout:
                    if(baseActivity.isUserLoggedIn()){
                        Bundle mBundle = new Bundle();
                        // The product is passed as a Serializable in the dialog's bundle.
                        mBundle.putSerializable("product", mProduct);
                        mBundle.putString("user_coming_from", "product");

                        WriteReviewDialogFragment writeReviewDialog = WriteReviewDialogFragment.newInstance(mBundle);
                        writeReviewDialog.setDialogActionCompleteListener(null);
                        writeReviewDialog.show(baseActivity.getSupportFragmentManager(), writeReviewDialog.getTag());

                    } else {
                        Bundle mBundle = StringBundleHelpers.createSingleBundle("user_coming_from", "rate_product");
                        Intent mIntent = new Intent(baseActivity, LoginInActivity.class);
                        mIntent.putExtras(mBundle);
                        baseActivity.startActivityForResult(mIntent, 13);
                        baseActivity.overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
                    }
                    break;
            }
        }
    };

    public void mLikeOrDislike(){
        // The review and its liked state are captured now, so the callback reverts the review that
        // was sent even if another click changes clickedReviewObj first.
        final ProductReviewsObject review = clickedReviewObj;
        final boolean liked = review.getLiked();
        ((BaseActivity)mContext).getApp().getProductServices().postLikeReview(liked, mProduct.getProductId(), review.getReviewId(), new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean success, int error, String data) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the optimistic change is undone: for a like posted with count
                        // 4, the click showed 5 and the revert brings it back to 4 and unliked.
                        if (!success) {
                            int likeCount = review.getLikeCount();
                            if (liked) {
                                likedReviewList.remove(review.getReviewId());
                                if (likeCount > 0) {
                                    likeCount--;
                                }
                            } else {
                                likedReviewList.add(review.getReviewId());
                                likeCount++;
                            }
                            review.setLikeCount(likeCount);
                            review.setLiked(!liked);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_HEADER:
                ProductReviewHeaderHolder productHeadrHolder = ((ProductReviewHeaderHolder)holder);
                productHeadrHolder.setData(mContext, mProduct);
                break;
            case VIEW_ITEM:
                ItemViewHolder normalItemViewHolder = (ItemViewHolder) holder;
                // Subtracting one skips the header at position 0.
                ProductReviewsObject productReviewsObject = (ProductReviewsObject) mReviewsList.get(position - 1);
                if(productReviewsObject.getUserClickedSeeMore()){
                    Handler mHandler = new Handler();
                    // The pending see-more action replays after 350 ms, and the flag is cleared
                    // next so it fires only once; by the setText call below the flag is always
                    // false.
                    mHandler.postDelayed(new ReviewClickRunnable(normalItemViewHolder, position), 350L);
                }
                productReviewsObject.setUserClickedSeeMore(false);
                LogUtils.d("like count : "+ productReviewsObject.getLikeCount());

                // The liked flag is overwritten from likedReviewList on each bind, so that set is
                // the source of truth.
                if(likedReviewList.contains(productReviewsObject.getReviewId())){
                    normalItemViewHolder.mThumbUpIcon.setText(mContext.getResources().getString(R.string.icon_thumbs_up_filled));
                    productReviewsObject.setLiked(true);
                }else{
                    productReviewsObject.setLiked(false);
                    normalItemViewHolder.mThumbUpIcon.setText(mContext.getResources().getString(R.string.icon_thumbs_up));
                }
                // A liked review never shows fewer than 1 like, even if the server count is 0 or
                // below.
                if(productReviewsObject.getLiked() && productReviewsObject.getLikeCount() <= 0){
                    productReviewsObject.setLikeCount(1);
                }

                normalItemViewHolder.mReviewedBy.setText(productReviewsObject.getCustomerName());
                normalItemViewHolder.mReviewPostedDate.setText(productReviewsObject.getPostedDate());
                normalItemViewHolder.mReviewRatingBar.setRating(productReviewsObject.getRating());
                normalItemViewHolder.mLikeCount.setText(String.valueOf(productReviewsObject.getLikeCount()));

                normalItemViewHolder.mReviewMessage
                        .setText(productReviewsObject.getReviewText(),
                                isItemExpandedOrCollapsed, position
                                , productReviewsObject.getUserClickedSeeMore());

                // These tags feed the thumbs-up branch of onClickListener.
                normalItemViewHolder.mThupmsUpLl.setTag(productReviewsObject);
                normalItemViewHolder.mThupmsUpLl.setTag(R.id.thumbs_up_ll, position - 1);
                normalItemViewHolder.mThupmsUpLl.setOnClickListener(onClickListener);
                break;
            case VIEW_FOOTER:
                ((ProductReviewsFooterHolder)holder).setData(mContext, mProduct, getItemCount());

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_HEADER:
                View mheaderView = inflater.inflate(R.layout.layout_product_review_header, parent, false);
                viewHolder = new ProductReviewHeaderHolder(mheaderView, mContext, mProduct, onReviewUpdateListner, true);
                break;
            case VIEW_ITEM:
                View myView = inflater.inflate(R.layout.row_review_expandable_type_item, parent, false);
                viewHolder = new ItemViewHolder(myView);
                break;
            case VIEW_FOOTER:
                View footerView = inflater.inflate(R.layout.product_review_footer, parent, false);
                viewHolder = new ProductReviewsFooterHolder(footerView, mProduct, onClickListener, true);
                break;
        }
        return viewHolder;
    }

    /**
     * Replaces the list and reloads the liked ids from the product, then redraws every row.
     */
    public void updateAdapter(ArrayList<Object> mReviewsList) {
        this.mReviewsList = mReviewsList;
        likedReviewList = mProduct.getLikedProductId();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.review_rating_bar)
        public RatingBar mReviewRatingBar;

        @BindView(R.id.thumbs_up_icon)
        public TextView mThumbUpIcon;

        @BindView(R.id.like_count)
        public TextView mLikeCount;

        @BindView(R.id.expand_text_view)
        public CustomExpandableTextView mReviewMessage;

        @BindView(R.id.review_date)
        public TextView mReviewPostedDate;

        @BindView(R.id.review_by)
        public TextView mReviewedBy;

        @BindView(R.id.thumbs_up_ll)
        public LinearLayout mThupmsUpLl;


        public ItemViewHolder(final View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // UserReviewsAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
