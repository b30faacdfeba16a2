/*
 * Shows products similar to one product in a two-column grid inside a dialog. setupDialog inflates
 * the layout, binds the recycler view and calls init. init reads the product from the arguments
 * and wires the adapter. It fills the grid from the product service's stored list for that product
 * id, or fetches the list when none is stored. The fetch result is handled on the UI thread.
 * Success updates the adapter and logs analytics; failure shows an error snackbar whose retry
 * fetches again. Wishlist taps go through BaseActivity, which reports back through
 * ProductAddOrRemovedFromwishlist. onResume re-registers that listener for the adapter's pending
 * product.
 */
package com.daltaro.consumer.app.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.app.wishlist.OnProductOptionClickListener;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

/**
 * View similar products
 */
public class ViewSimilarProductsDialogFragment extends DialogBaseFragment implements OnProductOptionClickListener {
    public View rootView;
    public Dialog dialog;
    public ZProduct mProduct;
    public DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener;
    public ViewSimilarProductAdapter similarProductAdapter;

    /**
     * Arguments are attached only when the bundle is non-null; init reads a serializable product
     * from them under the key "product".
     */
    public static ViewSimilarProductsDialogFragment newInstance(Bundle arg) {
        ViewSimilarProductsDialogFragment fragment = new ViewSimilarProductsDialogFragment();
        if (arg != null)
            fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Filled when ButterKnife.bind runs in setupDialog, so it is null until then and init must not
     * run earlier.
     */
    @BindView(R.id.reviews_recycler_view)
    public CustomRecyclerView mViewSimilarRecyclerView;

    /**
     * call for getting similar products
     */
    public void getMoreLikeThisBra() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // The request is keyed by the product id, and the products are later read back from the
        // service by that same id.
        getApp().getProductServices().getMoreLikeThis(mProduct.getProductId(), new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String errorMsg) {
                // The result is posted to the UI thread because the handler touches views, the
                // adapter and the progress dialog.
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops when the fragment is no longer attached, so no views or resources
                        // are used after detach.
                        if (!isAdded()) return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();

                        if (status) {
                            // On success the products are not passed through the callback; they
                            // are read back from the service's store by product id.
                            ArrayList<ZProduct> arrayList = getApp().getProductServices().getMoreLikeThisProductsFromSparseArray(mProduct.getProductId());
                            similarProductAdapter.updateAdapter(arrayList);
                            AnalyticsManager.recommendationViewed(getLocalActivity(), arrayList, AnalyticsModel.RecommendationPageName.CATEGORY, AnalyticsModel.RecommendationType.MLT);

                            AnalyticsModel.SimilarColorsAndSizes colorsAndSizes = new AnalyticsModel.SimilarColorsAndSizes();
                            colorsAndSizes.category = mProduct.getMainCategoryName();
                            colorsAndSizes.interactionType = AnalyticsModel.ColorsAndSizeInteractionType.SEE_COLORS;
                            colorsAndSizes.itemName = mProduct.getName();
                            colorsAndSizes.noOfResults = arrayList.size();

                            AnalyticsManager.similarColorsOrSeeSizes(colorsAndSizes);
                        } else {
                            // The retry calls getMoreLikeThisBra again, which shows the progress
                            // dialog and issues a fresh request.
                            showErrorSnackBarLayout(rootView, errorCode, errorMsg, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getMoreLikeThisBra();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Given to BaseActivity together with the product; when the wishlist change completes, it
     * flags the adapter's pending product and redraws every row. The null check covers callbacks
     * that arrive before init has created the adapter.
     */
    public ProductAddOrRemovedFromwishlist ProductAddOrRemovedFromwishlist = new ProductAddOrRemovedFromwishlist() {
        @Override
        public void onWishlistUpdate(boolean productAddedOrRemovedFromWishlist) {
            if (similarProductAdapter != null) {
                similarProductAdapter.getProductToBeAddedOrRemovedFromWishlist().setProductAddedToWishlist(productAddedOrRemovedFromWishlist);
                similarProductAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void init() {
        super.init();
        // Every later step uses mProduct, so the "product" argument must be present.
        mProduct = (ZProduct) getArguments().getSerializable("product");
        setScreenTitle(getContext().getResources().getString(R.string.view_similar_products));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, (int) getResources().getDimension(R.dimen.dimen_16), 0, 0);
        mViewSimilarRecyclerView.setLayoutParams(params);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLocalActivity(), 2);
        mViewSimilarRecyclerView.setLayoutManager(gridLayoutManager);
        similarProductAdapter = new ViewSimilarProductAdapter(getContext());
        similarProductAdapter.setOnProductEventClickListener(this);
        mViewSimilarRecyclerView.setAdapter(similarProductAdapter);
        ArrayList<ZProduct> arrayList = getApp().getProductServices().getMoreLikeThisProductsFromSparseArray(mProduct.getProductId());
        // A null list means nothing is stored for this product yet, so a fetch starts. A stored
        // but empty list starts no fetch and leaves the grid empty.
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                similarProductAdapter.updateAdapter(arrayList);
            }
        } else {
            getMoreLikeThisBra();
        }


    }

    /**
     * Registers the product and this fragment's listener with the activity under the source label
     * "Recommendation Widget", then starts the add or remove; the activity reports the outcome
     * through onWishlistUpdate.
     */
    @Override
    public void onAddToWishList(ZProduct product) {
        ((BaseActivity) getLocalActivity()).setProductAddOrRemovedFromwishlistListner(product, ProductAddOrRemovedFromwishlist, "Recommendation Widget");
        ((BaseActivity) getLocalActivity()).addOrRemoveItemFromWishlist();
    }

    @Override
    public void onMove() {

    }

    @Override
    public void onMoveToCart() {

    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tells the optional listener that this dialog is now hidden, passing the fragment itself.
        if (mIDialogActionCompleteListener != null)
            mIDialogActionCompleteListener.setHiddenState(this, true);
    }

    /**
     * setupDialog is a restricted API on the dialog fragment base class, hence the lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getContext(), R.layout.fragment_user_review_layout, null);
        rootView.setBackgroundColor(getResources().getColor(R.color.color_app_background));
        dialog.setContentView(rootView);
        // Binds against the dialog so the recycler view is found inside the content view just set;
        // this must come before init, which uses it.
        ButterKnife.bind(this, this.dialog);
        init();
    }

    public void setDialogActionCompleteListener(DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener) {
        this.mIDialogActionCompleteListener = mIDialogActionCompleteListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.More_like_this);

        // Re-registers the pending wishlist product and listener with the activity, so a wishlist
        // result that arrives after returning still reaches this dialog. similarProductAdapter is
        // assumed non-null here, which holds once setupDialog has run.
        if (similarProductAdapter.getProductToBeAddedOrRemovedFromWishlist() != null) {
            ZProduct product = similarProductAdapter.getProductToBeAddedOrRemovedFromWishlist();
            ((BaseActivity) getLocalActivity()).setProductAddOrRemovedFromwishlistListner(product, ProductAddOrRemovedFromwishlist, "Recommendation Widget");
        }

    }
}
