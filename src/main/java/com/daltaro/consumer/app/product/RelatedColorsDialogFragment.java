/*
 * A dialog that shows other colors of a product in a two-column grid, loading more pages as the
 * user scrolls. It reads the product from the "product" argument and clears the related-color list
 * held by the app's product services. It then hands that same list to MoreColorsAdapter and
 * requests offset zero. Each response runs on the UI thread and does one of three things:
 * refreshes the adapter from the services list, shows an empty message, or offers a retry
 * snackbar. Successful responses also log a see-colors event. onLoadMore requests again from the
 * adapter's item count until it matches the reported total, then stops listening.
 */
package com.daltaro.consumer.app.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.app.custom.recyclerview.OnLoadMoreListener;
import com.daltaro.consumer.app.product.product_detail.MoreColorsAdapter;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ZProduct;

public class RelatedColorsDialogFragment extends DialogBaseFragment implements OnLoadMoreListener {

    @BindView(R.id.related_colors_recycler_view)
    public CustomRecyclerView mRelatedColorsRecyclerView;

    public Handler mHandler;

    public Dialog dialog;
    public int mTotalNumberOfProducts;
    public MoreColorsAdapter mMoreColorsAdapter;
    public DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener;
    public ZProduct mProduct;
    public View rootView;

    /**
     * init reads the product from the arguments, so the bundle must carry it under "product".
     */
    public static RelatedColorsDialogFragment newInstance(Bundle bundle) {
        RelatedColorsDialogFragment fragment = new RelatedColorsDialogFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(),
                R.layout.dialog_related_colors_layout, null);
        dialog.setContentView(rootView);
        // The layout is set on the dialog rather than returned from onCreateView, so binding looks
        // up views through the dialog.
        ButterKnife.bind(this, this.dialog);
        init();
    }

    @Override
    public void init() {
        super.init();
        mHandler = new Handler();
        mProduct = (ZProduct) getArguments().getSerializable("product");
        setScreenTitle(getLocalActivity().getResources().getString(R.string.see_colors));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLocalActivity(), 2);
        mRelatedColorsRecyclerView.setLayoutManager(gridLayoutManager);
        mRelatedColorsRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        mRelatedColorsRecyclerView.setupMoreListener(this, 4);
        // The list is shared through the product services and is cleared before the adapter takes
        // it. This keeps results from an earlier dialog out of this grid.
        getApp().getProductServices().getRelatedColorProducts().clear();
        mMoreColorsAdapter = new MoreColorsAdapter(getLocalActivity(), getApp().getProductServices().getRelatedColorProducts(), 1);
        mRelatedColorsRecyclerView.setAdapter(mMoreColorsAdapter);
        // Requests the first page once the shared list is emptied: its answer may be parsed
        // before init returns.
        getMoreProductColours(0);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    /**
     * Only the first page shows a blocking progress dialog; later pages load without one.
     */
    final void getMoreProductColours(final int offset) {
        if (offset == 0)
            ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getProductServices().relatedColors(mProduct.getProductId(), offset,
                (status, code, message) -> getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response can arrive after the fragment is detached; returning early
                        // avoids touching its views and resources then.
                        if (!isAdded())
                            return;

                        if (offset == 0)
                            ((BaseActivity) getLocalActivity()).dismissProgressDialog();

                        if (status) {
                            // The total is re-read after each page and is what onLoadMore compares
                            // the adapter count against.
                            mTotalNumberOfProducts = getApp().getProductServices().getRelatedColorsProductsCount();
                            if (mTotalNumberOfProducts > 0) {
                                mMoreColorsAdapter.updateData(getApp().getProductServices().getRelatedColorProducts());
                            } else {
                                // With no results, the grid's empty layout is shown with the
                                // no-colors message.
                                mRelatedColorsRecyclerView.setListEmptyText(getString(R.string.no_colors_available), "");
                                mRelatedColorsRecyclerView.showEmptyLayout();
                            }

                            // This event is logged after every successful page, not only the
                            // first.
                            AnalyticsModel.SimilarColorsAndSizes similarColorsAndSizes = new AnalyticsModel.SimilarColorsAndSizes();
                            similarColorsAndSizes.category = mProduct.getMainCategoryName();
                            similarColorsAndSizes.interactionType = AnalyticsModel.ColorsAndSizeInteractionType.SEE_COLORS;
                            similarColorsAndSizes.itemName = mProduct.getName();
                            similarColorsAndSizes.noOfResults = mTotalNumberOfProducts;
                            AnalyticsManager.similarColorsOrSeeSizes(similarColorsAndSizes);

                        } else {
                            // Retry repeats the request with the same offset that failed.
                            showErrorSnackBarLayout(rootView, code, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getMoreProductColours(offset);
                                }
                            });
                        }
                    }
                }));
    }

    @Override
    public void onLoadMore(int recyclerViewID, int loadMoreRequestID, int currentPage) {
        // Waits 500 ms before deciding. For example, with a total of 12 and 8 items shown, it
        // requests offset 8. Once 12 are shown, it refreshes the grid and removes the load-more
        // listener.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMoreColorsAdapter.getItemCount() != mTotalNumberOfProducts)
                    getMoreProductColours(mMoreColorsAdapter.getItemCount());
                else {
                    mMoreColorsAdapter.notifyDataSetChanged();
                    mRelatedColorsRecyclerView.removeMoreListener();
                }
            }
        }, 500);
    }

    /**
     * The listener is told, through setHiddenState, when this dialog is dismissed.
     */
    public void setDialogActionCompleteListener(DialogBaseFragment.IDialogActionCompleteListener mIDialogActionCompleteListener) {
        this.mIDialogActionCompleteListener = mIDialogActionCompleteListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIDialogActionCompleteListener != null) {
            mIDialogActionCompleteListener.setHiddenState(this, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tags the screen on every resume, not only the first show.
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.More_colors);
    }
}
