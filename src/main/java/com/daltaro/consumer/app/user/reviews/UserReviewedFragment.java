/*
 * Shows the customer's already-reviewed products in a list. Binding and adapter setup run only
 * while hasInitializedRootView is false, and the flag is set on that first run, so a reused root
 * view is not set up twice. The adapter reads the reviewedList owned by the host
 * UserReviewsActivity's ReviewService, so it reflects whatever the last parse left there. Each row
 * shows title, image, purchase date, optional savings, rating and text, then either a pending
 * notice or a posted-by line with a relative time.
 */
package com.daltaro.consumer.app.user.reviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.service.model.product.ReviewProduct;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class UserReviewedFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public ProductsDataAdapter productsDataAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_reviews);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Without this guard, returning to the fragment with its kept root view would bind
        // ButterKnife again and replace the adapter.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);

            init();
        }
    }

    private void init() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getLocalActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The host must be a UserReviewsActivity; the adapter holds the service's list itself, not
        // a copy, so later parses change what it shows once it is notified.
        productsDataAdapter = new ProductsDataAdapter(getLocalActivity(), ((UserReviewsActivity) getLocalActivity()).mReviewService.getReviewedList());
        recyclerView.setAdapter(productsDataAdapter);
    }

    public class ProductsDataAdapter extends RecyclerView.Adapter<ProductsDataAdapter.ViewHolder> {

        public LayoutInflater layoutInflater;
        public Context context;
        public ArrayList<ReviewProduct> reviewedList;

        public ProductsDataAdapter(Context context, ArrayList<ReviewProduct> reviewedList) {
            this.context= context;
            this.reviewedList = reviewedList;
            // The inflater is fetched once from the context and reused for every row.
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.user_reviewed_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            ReviewProduct productRating = reviewedList.get(position);
            holder.itemTitle.setText(productRating.getProductName());
            // The image is loaded at the review card's dimension size, with the default image
            // shown while loading and on error.
            Glide.with(holder.itemImage.getContext())
                    .load(productRating.getImage())
                    .apply(new RequestOptions()
                            .override(getResources().getDimensionPixelSize(R.dimen.review_card_image_width),
                                    getResources().getDimensionPixelSize(R.dimen.review_card_image_heigth))
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image))
                    .into(holder.itemImage);
            // The purchase date is parsed with the yyyy-MM-dd HH:mm:ss pattern resource before
            // being shown in the shorter day-and-year form.
            String purchasedOn = AppUtils.dayYearFormatter(productRating.getPurchasedOn(), getString(R.string.format_yyyy_mm_dd_hh_mm_ss));
            holder.itemPurchagedOn.setText(context.getString(R.string.purchase_on, purchasedOn));

            // The savings row is hidden first so a reused row does not keep an earlier product's
            // savings. It is shown only when savings parse to a number above zero, and text that
            // does not parse leaves it hidden.
            holder.mSavingLl.setVisibility(View.GONE);
            if (!AppUtils.isNullOrEmpty(productRating.getSavings()) && hasPositiveSavings(productRating.getSavings())) {
                holder.mSavingLl.setVisibility(View.VISIBLE);
                holder.itemSavings.setText(context.getString(R.string.you_saved, productRating.getSavings()));
            }
            holder.itemRatingBar.setRating(productRating.getRating());
            holder.itemDesc.setText(productRating.getReviewText());

            // A pending review greys out the rating and review titles and shows the being-revised
            // notice in place of the posted line.
            if(productRating.getReviewStatus().equalsIgnoreCase("Pending")){
                holder.reviewBeingRevised.setVisibility(View.VISIBLE);
                holder.reviewPostedOn.setVisibility(View.GONE);
                holder.yourRatingTitle.setTextColor(ContextCompat.getColor(context,R.color.color_moderate_gray_shade_one));
                holder.yourReviewTitle.setTextColor(ContextCompat.getColor(context,R.color.color_moderate_gray_shade_one));
            }else {
                holder.reviewBeingRevised.setVisibility(View.GONE);
                holder.reviewPostedOn.setVisibility(View.VISIBLE);
                // The posted-by text is set first, and the friendly relative time is then appended
                // to the same view.
                holder.reviewPostedOn.setText(context.getString(R.string.posted_as, productRating.getReviewPostedBy()));
                holder.reviewPostedOn.append(AppUtils.getFriendlyTime(productRating.getPostedDate(), getString(R.string.format_yyyy_mm_dd_hh_mm_ss)));
                holder.yourRatingTitle.setTextColor(ContextCompat.getColor(context,R.color.color_very_dark_gray_shade_three));
                holder.yourReviewTitle.setTextColor(ContextCompat.getColor(context,R.color.color_very_dark_gray_shade_three));
            }

        }

        /**
         * Strips everything except digits, dots and minus signs before parsing, so "₹ 1,250.50"
         * becomes 1250.50 and counts as positive. Text such as "-" or "" fails to parse and
         * returns false, which keeps the savings row hidden.
         */
        private boolean hasPositiveSavings(String savings) {
            try {
                return Double.parseDouble(savings.replaceAll("[^0-9.\\-]", "")) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so it follows whatever the service
            // last filled in.
            return reviewedList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.review_item_title)
            public TextView itemTitle;
            @BindView(R.id.review_item_purchased_on)
            public TextView itemPurchagedOn;
            @BindView(R.id.review_item_savings)
            public TextView itemSavings;
            @BindView(R.id.review_item_image)
            public ImageView itemImage;
            @BindView(R.id.your_rating_title)
            public TextView yourRatingTitle;
            @BindView(R.id.your_review_title)
            public TextView yourReviewTitle;
            @BindView(R.id.review_rating_bar)
            public RatingBar itemRatingBar;
            @BindView(R.id.review_desc_tv)
            public TextView itemDesc;
            @BindView(R.id.review_posted_on)
            public TextView reviewPostedOn;
            @BindView(R.id.saving_layout)
            public LinearLayout mSavingLl;
            @BindView(R.id.review_being_revised)
            public TextView reviewBeingRevised;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields from this row's view through the generated ViewHolder
                // binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
