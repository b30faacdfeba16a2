/*
 * Lists the products still awaiting a review and opens the write-review dialog for the tapped row.
 * The view is bound and the adapter is built once per fragment instance, over the to-be-reviewed
 * list that the host activity's ReviewService returns at that time. Tapping a row or its review
 * button opens the dialog with a product built from the row's data; clicks within one second of
 * the last accepted click are ignored. When the dialog reports its hidden state while the
 * activity's reload flag is set, the fragment saves the row position and asks the activity to
 * reload reviews.
 */
package com.daltaro.consumer.app.user.reviews;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.service.model.product.ReviewProduct;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class UserToBeReviewedFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public ProductsDataAdapter productsDataAdapter;
    /**
     * Elapsed-realtime milliseconds of the last accepted click, shared by every row.
     */
    public long mLastClickTime=0;

    public UserToBeReviewedFragment()
    {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_reviews);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding and init run only while the flag is false, and the flag is set first, so a later
        // call with the flag still set skips them.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }

    }

    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getLocalActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The cast requires the host to be UserReviewsActivity, whose init creates mReviewService
        // before the pages are added.
        UserReviewsActivity userReviewHistory = (UserReviewsActivity) getLocalActivity();

        productsDataAdapter = new ProductsDataAdapter(getLocalActivity(), userReviewHistory.mReviewService.getToBeReviewedList());

        recyclerView.setAdapter(productsDataAdapter);
    }

    public class ProductsDataAdapter extends RecyclerView.Adapter<ProductsDataAdapter.ViewHolder> {
        public ArrayList<ReviewProduct> toBeReviewedList;
        public LayoutInflater layoutInflater;
        /**
         * Both the whole row and the review button lead to the same dialog.
         */
        public View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.review_linear_layout:
                case R.id.review_this_item: {
                    // Debounce: a click at 5000 ms followed by one at 5600 ms is ignored, while
                    // one at 6100 ms is accepted.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Both tags are set in onBindViewHolder; these casts rely on them being
                    // present.
                    int position = (int) v.getTag(R.id.page);
                    ReviewProduct reviewProduct = (ReviewProduct) v.getTag();
                    // The dialog gets only the name, product id, SKU and main category name.
                    ZProduct product = new ZProduct();
                    product.setName(reviewProduct.getProductName());
                    product.setProductId(reviewProduct.getProductId());
                    product.setSku(reviewProduct.getSku());
                    product.setMainCategoryName(reviewProduct.getMainCategoryName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", product);
                    WriteReviewDialogFragment writeReviewDialogFragment = WriteReviewDialogFragment.newInstance(bundle);
                    writeReviewDialogFragment.setDialogActionCompleteListener(new DialogBaseFragment.IDialogActionCompleteListener() {
                        @Override
                        public void setHiddenState(DialogFragment activeDialog, boolean canHide) {
                            // The position comes from the click, so the activity can scroll back
                            // to this row after reloading.
                            if (UserReviewsActivity.reload) {
                                UserReviewsActivity.posToBeReview = position;
                                ((UserReviewsActivity) getLocalActivity()).loadCustomerReviews();
                            }
                        }
                    });
                    writeReviewDialogFragment.show(getLocalActivity().getSupportFragmentManager(), writeReviewDialogFragment.getTag());

                    break;
                }
            }
        };

        public ProductsDataAdapter(Context context, ArrayList<ReviewProduct> toBeReviewedList) {
            this.toBeReviewedList = toBeReviewedList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            return toBeReviewedList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ReviewProduct reviewProduct = toBeReviewedList.get(position);
            holder.itemTitle.setText(reviewProduct.getProductName());

            // The image is loaded at the review card dimensions, with the default image shown
            // while loading and on error.
            Glide.with(holder.itemImage.getContext()).load(reviewProduct.getImage()).
                    apply(new RequestOptions()
                            .override((int) getResources().getDimension(R.dimen.review_card_image_width),
                                    (int) getResources().getDimension(R.dimen.review_card_image_heigth))
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image)).into(holder.itemImage);


            String orderPlacedOn = AppUtils.dayYearFormatter(reviewProduct.getPurchasedOn(), getString(
                    R.string.format_yyyy_mm_dd_hh_mm_ss));
            holder.itemPurchagedOn.setText(getString(R.string.purchase_on, orderPlacedOn));

                // The savings row is hidden by default. For example "120" shows the row, while "0",
                // empty or text that does not parse keeps it hidden.
                holder.mSavingLl.setVisibility(View.GONE);
                // The empty check runs first, so hasPositiveSavings never receives null.
                if (!AppUtils.isNullOrEmpty(reviewProduct.getSavings()) && hasPositiveSavings(reviewProduct.getSavings())) {
                    holder.mSavingLl.setVisibility(View.VISIBLE);
                    holder.itemSavings.setText(holder.itemSavings.getContext().getResources().getString(R.string.you_saved, reviewProduct.getSavings()));
                }

            holder.itemSavings.setText(holder.itemSavings.getContext().getResources().getString(R.string.you_saved, reviewProduct.getSavings()));
            // Each clickable view carries both the row position and the product, since the
            // listener reads both from the clicked view.
            holder.itemReview.setTag(R.id.page, position);
            holder.itemReview.setTag(reviewProduct);
            holder.reviewLinearLayout.setTag(R.id.page, position);
            holder.reviewLinearLayout.setTag(reviewProduct);

        }

        /**
         * Removes every character other than digits, dots and minus signs, then parses what is
         * left. For example, "$1,250.50" becomes "1250.50" and returns true, "-5" returns false,
         * and "abc" becomes an empty string, which throws and returns false.
         */
        private boolean hasPositiveSavings(String savings) {
            try {
                return Double.parseDouble(savings.replaceAll("[^0-9.\\-]", "")) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching, because the RecyclerView adds the row itself.
            View view = layoutInflater.inflate(R.layout.user_to_be_reviewed_item, parent, false);
            return new ViewHolder(view);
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

            @BindView(R.id.review_this_item)
            public TextView itemReview;

            @BindView(R.id.review_linear_layout)
            public LinearLayout reviewLinearLayout;


            @BindView(R.id.saving_layout)
            public LinearLayout mSavingLl;

            /**
             * Binding happens before the listeners are attached because the fields are null until
             * ButterKnife fills them; the savings row starts hidden.
             */
            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                mSavingLl.setVisibility(View.GONE);
                itemReview.setOnClickListener(onClickListener);
                reviewLinearLayout.setOnClickListener(onClickListener);
            }
        }
    }
}
