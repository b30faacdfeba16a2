/*
 * Shows a two-column grid of fitted product recommendations, loaded first from a perfect-fit query
 * or, when no recommendations are counted, from a more-in-your-size query; both are served by the
 * app's discover service. init reads the fragment arguments and wires the listeners, then
 * initObjects picks the first request. Each request's callback hops to the UI thread and pushes
 * the service's product list into DiscoverProductsAdapter. Paging uses item offsets in FIRST_PAGE
 * and CURRENT_PAGE, advanced by PAGE_LIMIT, and TOTAL_RECORDS_FOUND decides when the load-more
 * listener is removed. Sorting, closing the filter sheet and quick filters all restart paging.
 */
package com.daltaro.consumer.app.discover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.popup.CustomPopUpWindow;
import com.daltaro.consumer.app.custom.popup.PopupClickItem;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.app.custom.recyclerview.OnLoadMoreListener;
import com.daltaro.consumer.app.product.QuickFilterAdapter;
import com.daltaro.consumer.app.product.list.ProductsBaseFragment;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.service.FilterServices;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class DiscoverProductFragment extends ProductsBaseFragment {

    @BindView(R.id.list)
    public CustomRecyclerView mCustomRecyclerView;
    @BindView(R.id.error_message)
    public TextView mErrorMessage;
    @BindView(R.id.list_heading)
    public TextView mListHeading;
    @BindView(R.id.product_count)
    public TextView mProductCount;
    @BindView(R.id.product_count_layout)
    public LinearLayout mProductCountLayout;
    public Bundle mBundle;
    public DiscoverProductsAdapter mDiscoverProductAdpater;
    public QuickFilterAdapter quickFilterAdapter;
    /**
     * Expected number of items in the list. Load more stops once the last adapter position reaches
     * it, and the scroll count is clamped to it.
     */
    public int TOTAL_RECORDS_FOUND = 0;
    public String mUserComingFrom = null;
    public boolean mAddMoreHeader = false;
    /**
     * Category id sent with perfect-fit requests. The "categoryname" argument overrides it, and
     * the values 1530 and 1531 choose different starting offsets in initObjects and in the quick
     * filter click.
     */
    public int productCategory=1530;

    public RecommendationProductsCallback recommendationProductsCallback;
    /**
     * Runs the wishlist result on the UI thread, sets the flag on the inherited product field,
     * then redraws the grid. It does nothing once the fragment is no longer added.
     */
    public ProductAddOrRemovedFromwishlist ProductAddOrRemovedFromwishlist = new ProductAddOrRemovedFromwishlist() {
        @Override
        public void onWishlistUpdate(final boolean status) {
            getLocalActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!isAdded()){
                        return;
                    }
                    product.setProductAddedToWishlist(status);
                    mDiscoverProductAdpater.notifyDataSetChanged();
                }
            });
        }
    };
    /**
     * FIRST_PAGE and CURRENT_PAGE are item offsets, not page indexes. CURRENT_PAGE grows by
     * PAGE_LIMIT per load, so a start of 10 leads to requests at 30, then 50.
     */
    public int FIRST_PAGE = 0;
    public int CURRENT_PAGE = 10;
    public Handler mHandler = new Handler();
    /**
     * Both counts start from the fragment arguments. The recommended count is overwritten by the
     * server total on first-offset perfect-fit responses.
     */
    public int mTotalNoOfRecommendedProducts = 0;
    public int mTotalNoOfMoreInYourSizeProducts = 0;

    /**
     * Fit size read from shared preferences in init and inserted into the "more in your size"
     * heading.
     */
    public String userSize = "";
    public int count =0;

    /**
     * on scroll listener that updates the visible product count and the list heading
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            if (!isAdded()) {
                return;
            }
            count = mCustomRecyclerView.getLastVisibleItemCount();
            mProductCountLayout.setVisibility((count > 0) ? View.VISIBLE : View.GONE);
            // Clamped so the shown count never exceeds the known total; for example, 25 visible
            // against a total of 20 becomes 20.
            if(count > TOTAL_RECORDS_FOUND){
                count = TOTAL_RECORDS_FOUND;
            }
            if(mListHeading!=null && (mDiscoverProductAdpater.getTotalRecommendedProducts()>0)) {
                // The runnable reads count when it fires 200 ms later, so a newer scroll event can
                // change the value it uses. With 12 recommended products, the heading switches to
                // the size heading once more than 16 items are counted.
                mListHeading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(count > (mDiscoverProductAdpater.getTotalRecommendedProducts()+4)) {
                            mListHeading.setText(getLocalActivity().getResources().getString(R.string.more_bras_in_your_size, userSize));
                        } else {
                            mListHeading.setText(getLocalActivity().getResources().getString(R.string.your_perfect_bra_panty));
                        }
                    }
                },200);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public final int PAGE_LIMIT = 20;

    /**
     * reloads the products from the first page when the filter bottom sheet is hidden
     */
    public DialogBaseFragment.IDialogActionCompleteListener iDialogActionCompleteListener = new DialogBaseFragment.IDialogActionCompleteListener() {

        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean isHidden) {
            if (isHidden) {
                // Back to offset zero, which getPerfectFitProducts treats as a starting offset, so
                // it resets the totals from the server reply.
                mTotalNoOfRecommendedProducts = 0;
                FIRST_PAGE = CURRENT_PAGE =0;

                // Reattaches load more only if LoadMoreRunnable removed it after reaching the end
                // of the list.
                if (onLoadMoreListener != null && mCustomRecyclerView != null && mCustomRecyclerView.getOnMoreListener() == null) {
                    mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
                }
                getPerfectFitProducts(FIRST_PAGE);
            }
        }
    };

    /**
     * on click listener from the top list of sort
     */
    public CustomPopUpWindow.OnItemClickListener onItemClickListener = new CustomPopUpWindow.OnItemClickListener() {

        @Override
        public void onClick(PopupClickItem popupClickItem) {
            // Only a sort key that differs, ignoring case, triggers a reload and an analytics
            // event. Picking the current sort again does nothing.
            if (!productListObject.getSortBy().equalsIgnoreCase(popupClickItem.getItem().getItemKey())) {
                productListObject.setSortBy(popupClickItem.getItem().getItemKey());
                mTotalNoOfRecommendedProducts = 0;
                FIRST_PAGE = CURRENT_PAGE = 0;

                if (onLoadMoreListener != null && mCustomRecyclerView != null && mCustomRecyclerView.getOnMoreListener() == null) {
                    mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
                }

                getPerfectFitProducts(FIRST_PAGE);

                //analytics sort by
                AnalyticsModel.AnalyticsSortBy analyticsSortBy = new AnalyticsModel.AnalyticsSortBy();
                // Reports the newly applied sort with the current list's category and subcategory,
                // flagged as a search result page.
                analyticsSortBy.category = productListObject.getCategoryListModel().category;
                analyticsSortBy.subCategory = productListObject.getCategoryListModel().subCategory;
                analyticsSortBy.isSearchResultPage = true;
                analyticsSortBy.sortType = productListObject.getSortBy();
                AnalyticsManager.sortBy(analyticsSortBy);
            }
        }
    };

    public DiscoverProductFragment() {

    }

    /**
     * This method will get the bundle information passed
     */
    private void getBundleParameters() {
        // Bundle.getInt returns 0 for missing keys. With no user_coming_from, a zero
        // recommendation count sends initObjects down the more-in-size path unless the category is
        // 1531.
        mBundle = getArguments();
        if (mBundle != null) {
            mTotalNoOfRecommendedProducts = mBundle.getInt("recommended_products_count");
            mTotalNoOfMoreInYourSizeProducts = mBundle.getInt("recommended_more_in_size_product_count");
            // Values are overwritten only when the key is present; otherwise productCategory stays
            // 1530 and mUserComingFrom stays null.
            if (mBundle.containsKey("user_coming_from")) {
                mUserComingFrom = mBundle.getString("user_coming_from");
            }
            if (mBundle.containsKey("categoryname")) {
                productCategory = mBundle.getInt("categoryname");
            }
        }
    }


    /**
     * true when no more-in-size products are known and the page is the first page
     */
    private boolean showProgress(int page) {
        return (mTotalNoOfMoreInYourSizeProducts <= 0 && page == FIRST_PAGE);
    }

    /**
     * load more logic runnable
     */
    public class LoadMoreRunnable implements Runnable {
        @Override
        public void run() {
            // The runnable runs 500 ms after being posted, so the fragment may be detached by
            // then.
            if (!isAdded()) {
                return;
            }
            //here hide the footer
            mDiscoverProductAdpater.setFooterVisibilityState(false);
            // Position of the last adapter row, compared with TOTAL_RECORDS_FOUND to decide
            // whether more rows exist. For example, 30 rows give 29, so a total of 35 still pages.
            int lastItemPosition = mDiscoverProductAdpater.getItemCount() - 1;
            if (mDiscoverProductAdpater.getTotalRecommendedProducts() > 0) {
                if (TOTAL_RECORDS_FOUND > lastItemPosition) {
                    // Advance by one page: an offset of 10 becomes 30.
                    CURRENT_PAGE = CURRENT_PAGE + PAGE_LIMIT;
                    getPerfectFitProducts(CURRENT_PAGE);
                }
            } else {
                // If no more-in-size items are counted yet, that list starts at offset 0 with its
                // header; otherwise it continues one page further.
                if (mDiscoverProductAdpater.getTotalNoOfMoreInSizeProducts() == 0) {
                    FIRST_PAGE = CURRENT_PAGE = 0;
                    getMoreBraMySize(true, CURRENT_PAGE);
                } else {
                    CURRENT_PAGE = CURRENT_PAGE + PAGE_LIMIT;
                    getMoreBraMySize(false, CURRENT_PAGE);
                }
            }

            //no more items: show the footer and remove the load more listener
            if (lastItemPosition >= TOTAL_RECORDS_FOUND) {
                //show the footer
                mDiscoverProductAdpater.setFooterVisibilityState(true);
                mDiscoverProductAdpater.notifyDataSetChanged();
                mCustomRecyclerView.removeMoreListener();
            }
        }
    }

    /**
     * Single shared instance posted by onLoadMore. As an inner class, it reads and updates the
     * fragment's paging fields directly.
     */
    public LoadMoreRunnable mLoadMoreRunnable = new LoadMoreRunnable();


    /**
     * this will add more data when scrolls comes to end of the list
     */
    public OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore(int i, int limit, int top) {
            // Each load-more callback posts the runnable again after 500 ms. The null check
            // recreates it if the field has been cleared.
            if (mHandler != null) {
                if (mLoadMoreRunnable == null) {
                    mLoadMoreRunnable = new LoadMoreRunnable();
                }
                mHandler.postDelayed(mLoadMoreRunnable, 500);
            }
        }
    };

    /**
     * on click listener for quick filters
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The filter object is rebuilt from productListObject first, because every branch
            // below issues a new request.
            getApp().getFilterServices().createFilterObject(productListObject);
            if(mUserComingFrom == null) {
                if (mTotalNoOfRecommendedProducts > 0) {
                    // Category 1531 restarts at offset 0 and any other at offset 10.
                    // getPerfectFitProducts recomputes the totals for either value.
                    FIRST_PAGE = CURRENT_PAGE = (productCategory == 1531) ? 0 : 10;
                    getPerfectFitProducts(FIRST_PAGE);
                } else {
                    setFilterActionsState(View.GONE);
                    mListHeading.setVisibility(View.GONE);
                    mErrorMessage.setVisibility(View.VISIBLE);
                    mErrorMessage.setText(getLocalActivity().getResources().getString(R.string.no_recommendations_currently));
                    // Without recommendations, the total is the argument count less ten, matching
                    // the starting offset of 10; for example, 40 becomes 30.
                    TOTAL_RECORDS_FOUND = mTotalNoOfMoreInYourSizeProducts - 10;
                    mDiscoverProductAdpater.setTotalMoreInYourSize(TOTAL_RECORDS_FOUND);
                    FIRST_PAGE = CURRENT_PAGE = 10;
                    ((BaseActivity) getLocalActivity()).showProgressDialog();
                    getMoreBraMySize(true, FIRST_PAGE);
                }
            } else {
                FIRST_PAGE = CURRENT_PAGE = 10;
                getPerfectFitProducts(FIRST_PAGE);
            }
        }
    };

    /**
     * product list for discover (Perfect fits)
     */
    public void getPerfectFitProducts(final int pageNumber) {
        // Offsets 0 and 10 are the starting points, so only they reattach load more with a trigger
        // distance of 4 and show the blocking progress dialog.
        if (pageNumber == 10 || pageNumber == 0) {

            if (mCustomRecyclerView != null) {
                mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
            }
            //show the progress bar
            ((BaseActivity) getLocalActivity()).showProgressDialog();
        }

        // The callback does its view work through runOnUiThread and drops it if the fragment is no
        // longer added.
        getApp().getDiscoverServices().getDiscoverPerfectFittingProductList(pageNumber, PAGE_LIMIT, true, productCategory,new OperationCompleteListener() {

            @Override
            public void operationComplete(final boolean success, final int code, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (success) {
                            showProductsDataLayout();
                            // On success the message carries the total count as text.
                            // Integer.parseInt throws NumberFormatException if the text is not a
                            // number.
                            int totalProducts = Integer.parseInt(message);
                            // Only starting offsets reset the totals. Offset 0 takes the server
                            // total as is, offset 10 excludes ten records (45 becomes 35), and
                            // later pages leave the totals unchanged.
                            if(pageNumber == 0){
                                TOTAL_RECORDS_FOUND = totalProducts;
                                mTotalNoOfRecommendedProducts = TOTAL_RECORDS_FOUND;
                                mDiscoverProductAdpater.setTotalRecommendedCount(TOTAL_RECORDS_FOUND);
                            }
                            if(pageNumber == 10) {
                                TOTAL_RECORDS_FOUND = totalProducts-10;
                                mTotalNoOfRecommendedProducts = TOTAL_RECORDS_FOUND;
                                mDiscoverProductAdpater.setTotalRecommendedCount(TOTAL_RECORDS_FOUND);
                            }
                            mCustomRecyclerView.hideMoreProgress();

                            // Results are read back from the discover service's product list, not
                            // from the callback.
                            mDiscoverProductAdpater.updateData(getApp().getDiscoverServices().getDiscoverProducts());
                            quickFilterAdapter.updateFilters(productListObject.getFilterData().getQuickFilters());

                            //update styles and bottom filter state
                            updateSelectedStyleandFiltersCount();

                            setUpQuickFilterUI();

                            // A zero total shows the empty layout and hides the sort and filter
                            // actions.
                            if (totalProducts > 0) {
                                setFilterActionsState(View.VISIBLE);
                                showProductCountToast("Bras And Panties", getApp().getDiscoverServices().getDiscoverProducts().size(), TOTAL_RECORDS_FOUND);
                            } else {
                                mCustomRecyclerView.showEmptyLayout();
                                setFilterActionsState(View.GONE);
                                mCustomRecyclerView.hideMoreProgress();
                            }
                        } else {
                            // Error code 1500 also shows the empty-filter layout. Every failure
                            // offers a retry that repeats the same offset.
                            if (code == 1500) {
                                showEmptyFilterLayout();
                            }

                            showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getPerfectFitProducts(pageNumber);
                                }
                            });
                        }
                    }
                });

            }
        });

    }

    /**
     * Method to get discover more products in user size
     */
    public void getMoreBraMySize(final boolean addMoreHeader, final int pageNumber) {
        // Same starting-offset handling as getPerfectFitProducts: reattach load more and show the
        // progress dialog.
        if (pageNumber == 10 || pageNumber == 0) {
            if (mCustomRecyclerView != null) {
                mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
            }
            ((BaseActivity) getLocalActivity()).showProgressDialog();
        }
        getApp().getDiscoverServices().getDiscoverMoreBraInHerSize(pageNumber, PAGE_LIMIT, addMoreHeader, true, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean success, final int code, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (success) {
                            int totalProducts = Integer.parseInt(message);
                            // The more-in-size total is added only on a header request when the
                            // arguments gave no such count. For example, 35 recommended plus 50
                            // here makes TOTAL_RECORDS_FOUND 85.
                            if (addMoreHeader && mTotalNoOfMoreInYourSizeProducts == 0) {
                                TOTAL_RECORDS_FOUND += totalProducts;
                                mDiscoverProductAdpater.setTotalMoreInYourSize(totalProducts);
                            }
                            mCustomRecyclerView.hideMoreProgress();
                            mDiscoverProductAdpater.updateData(getApp().getDiscoverServices().getDiscoverProducts());
                            quickFilterAdapter.updateFilters(productListObject.getFilterData().getQuickFilters());

                            // The toast compares the size of the service list against
                            // TOTAL_RECORDS_FOUND.
                            showProductCountToast("Bras", getApp().getDiscoverServices().getDiscoverProducts().size(), TOTAL_RECORDS_FOUND);
                            setUpQuickFilterUI();

                        } else {
                            showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {

                                @Override
                                public void retry() {
                                    getMoreBraMySize(addMoreHeader, pageNumber);
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    /**
     * Supplies the discover service wherever the base class calls getServices(), including the
     * createFilterObject call in init.
     */
    @Override
    public FilterServices getServices() {
        return getApp().getDiscoverServices();
    }

    @Override
    public void init() {
        super.init();

        mShopBy.setVisibility(View.GONE);
        hideStyleByFilter();
        // Arguments must be read before initObjects, which branches on the counts and category
        // they set.
        getBundleParameters();

        // Reads an empty string when no fit size is saved, and the size heading then shows an
        // empty size.
        userSize = SharedPreferenceUtils.readString(getLocalActivity(), "fit_code_size", "");
        mListHeading.setVisibility(View.VISIBLE);
        mProductCountLayout.setVisibility(View.GONE);

        // Listeners are registered before the first request so that sort and filter-sheet events
        // restart paging.
        setBottomSheetHiddenListener(iDialogActionCompleteListener);
        setSortOnItemClickListener(onItemClickListener);
        mListHeading.setText(getLocalActivity().getResources().getString(R.string.your_perfect_bra_panty));
        // The first page lands in this fragment's object: its answer may come before onResume
        getServices().createFilterObject(productListObject);
        initObjects();
        setProductAddOrRemovedItemFromWishlistListner(ProductAddOrRemovedFromwishlist);
    }

    public void initObjects() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLocalActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows whose view type is above 1 span both columns. Product rows, and positions
                // past the adapter's end, take one column.
                int spanCount = 1;
                if (mDiscoverProductAdpater.getItemCount() > position && mDiscoverProductAdpater.getItemViewType(position) > 1) {
                    spanCount = 2;
                }
                return spanCount;
            }
        });
        mCustomRecyclerView.setLayoutManager(gridLayoutManager);
        // Trigger distance 4, the same value set again by requests at a starting offset.
        mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
        mCustomRecyclerView.setOnScrollListener(onScrollListener);
        quickFilterAdapter = new QuickFilterAdapter(getLocalActivity(), productListObject, onClickListener);
        mDiscoverProductAdpater = new DiscoverProductsAdapter(getLocalActivity(), getApp().getDiscoverServices().getDiscoverProducts(), productOptionsClickListener);
        quickFilterRecycleView.setAdapter(quickFilterAdapter);
        mCustomRecyclerView.setAdapter(mDiscoverProductAdpater);
        // Start-up choice. Without user_coming_from, a positive recommendation count with category
        // 1530 starts perfect fits at offset 10, and category 1531 starts them at 0. Otherwise the
        // more-in-size list starts at 10 under a no-recommendations message. Any user_coming_from
        // value starts perfect fits at 10.
        if (mUserComingFrom == null) {
            if (mTotalNoOfRecommendedProducts > 0 && productCategory == 1530) {
                // CURRENT_PAGE keeps its initial 10 here, so the first load more requests offset
                // 30.
                FIRST_PAGE = 10;
                getPerfectFitProducts(FIRST_PAGE);
            } else {
                if(productCategory == 1531) {
                    FIRST_PAGE = CURRENT_PAGE = 0;
                    getPerfectFitProducts(FIRST_PAGE);
                } else {
                    setFilterActionsState(View.GONE);
                    mListHeading.setVisibility(View.GONE);
                    mErrorMessage.setVisibility(View.VISIBLE);
                    mErrorMessage.setText(getLocalActivity().getResources().getString(R.string.no_recommendations_currently));
                    // Same derivation as the quick filter click: the argument count minus 10.
                    TOTAL_RECORDS_FOUND = mTotalNoOfMoreInYourSizeProducts - 10;
                    mDiscoverProductAdpater.setTotalMoreInYourSize(TOTAL_RECORDS_FOUND);
                    FIRST_PAGE = 10;
                    ((BaseActivity) getLocalActivity()).showProgressDialog();
                    getMoreBraMySize(true, FIRST_PAGE);
                }
            }
        } else {
            FIRST_PAGE = 10;
            getPerfectFitProducts(FIRST_PAGE);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != context) {
            // Hosts that do not implement the callback leave it null, and onResume checks for
            // that.
            if (context instanceof RecommendationProductsCallback) {
                recommendationProductsCallback = (RecommendationProductsCallback) context;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDiscoverProductAdpater != null) {
            // The product list belongs to the app's discover service rather than this fragment, so
            // it is cleared here and the adapter refreshed before being dropped.
            getApp().getDiscoverServices().getDiscoverProducts().clear();
            mDiscoverProductAdpater.updateData(getApp().getDiscoverServices().getDiscoverProducts());
            mDiscoverProductAdpater.notifyDataSetChanged();
            mDiscoverProductAdpater = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Filter data, products and quick filters are cleared, and both adapters notified, before
        // the base class tears down the view.
        if (productListObject != null) {
            productListObject.getFilterData().clearAll();
            productListObject.getProductsList().clear();
            mDiscoverProductAdpater.notifyDataSetChanged();
            if (productListObject.getFilterData().getQuickFilters()!=null) {
                productListObject.getFilterData().getQuickFilters().clear();
                quickFilterAdapter.notifyDataSetChanged();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolBar();
        showBackNavigationIcon();
        ((BaseActivity) getLocalActivity()).setElevationToAppBar(0f);
        AnalyticsManager.setLastViewedScreen("Fitcode Recommendations");
        // Passes false to both host toggles, but only when the host implements the callback.
        if (recommendationProductsCallback != null) {
            recommendationProductsCallback.hideOrShowFitcodeToolbar(false);
            recommendationProductsCallback.hideOrShowQuizLayout(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited flag limits binding and init to the first view creation of this instance,
        // so a later onViewCreated neither rebinds nor refetches.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }
    }


    /**
     * Implemented by the host activity, which onAttach picks up and onResume calls.
     */
    public interface RecommendationProductsCallback {
        void hideOrShowFitcodeToolbar(boolean hide);

        void hideOrShowQuizLayout(boolean hide);
    }
}
