/*
 * Drives a paged product search on top of the shared product-list base. onViewCreated binds the
 * views once, reads the query from the arguments and calls init. init builds a two-column grid,
 * registers the sort, filter and wishlist listeners, and fires the first request at offset zero.
 * Every request goes through getSearchData, which sends the query and offset to the filter
 * service. Its first callback updates the total, the adapter and the layout, and its second only
 * redraws. Load-more posts LoadMoreRunnable, which asks for the next page or, once the total is
 * reached, shows the footer and stops paging; sort picks, filter sheet closes and clear-all
 * restart at offset zero.
 */
package com.daltaro.consumer.app.product.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;

import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.popup.CustomPopUpWindow;
import com.daltaro.consumer.app.custom.popup.PopupClickItem;
import com.daltaro.consumer.app.custom.recyclerview.OnLoadMoreListener;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.app.search.SearchDataAdapter;
import com.daltaro.consumer.service.FilterServices;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;

import org.json.JSONObject;

/**
 * Search results screen (screen host type 18): the products matching the query of the extra
 * "search_query", 20 a page, with sort and filters over the search; an empty result shows the
 * empty list, an empty filtered result the clear-all-filters layout.
 */
public class SearchResultsDataFragment extends ProductsBaseFragment {

    /**
     * Created in init and set to null in onDestroy; onLoadMore checks for null, so a load-more
     * that arrives after destruction is dropped.
     */
    public Handler mHandler;
    public SearchDataAdapter searchproductsDataAdapter;
    /**
     * The same instance is posted every time, so removeCallbacks in onDestroy cancels whichever
     * post is still pending.
     */
    public LoadMoreRunnable mLoadMoreRunnable = new LoadMoreRunnable();
    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroy.
     */
    public Unbinder mUnbinder = null;

    public CustomPopUpWindow.OnItemClickListener onSortItemClickListener = new CustomPopUpWindow.OnItemClickListener() {
        @Override
        public void onClick(PopupClickItem item) {
            // Picking the sort already in use does nothing: no request and no analytics. The
            // comparison ignores case, so keys that differ only in case count as the same sort.
            if (!item.getItem().getItemKey().equalsIgnoreCase(productListObject.getSortBy())) {
                productListObject.setSortBy(item.getItem().getItemKey());
                // A new sort reorders the whole result, so it reloads from offset zero. The empty
                // name means the callback sends neither the filters event nor the search event.
                getSearchData(OFFSET_ZERO, "");

                AnalyticsModel.AnalyticsSortBy analyticsSortBy = new AnalyticsModel.AnalyticsSortBy();
                analyticsSortBy.isSearchResultPage = true;
                analyticsSortBy.sortType = productListObject.getSortBy();
                // The analytics event is sent after the request starts; sortType is read back from
                // productListObject, so it holds the newly set key.
                AnalyticsManager.sortBy(analyticsSortBy);
            }
        }
    };

    public DialogBaseFragment.IDialogActionCompleteListener filterActionListener = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean isHidden) {
            // Only hiding the sheet acts; showing it does nothing. The filter state of
            // productListObject goes to the service's createFilterObject before the request, and
            // the "Filters" name makes a successful result send the applied-filters event.
            if (isHidden) {
                getApp().getFilterServices().createFilterObject(productListObject);
                getSearchData(OFFSET_ZERO, "Filters");
            }
        }
    };

    public ProductAddOrRemovedFromwishlist productAddOrRemovedFromwishlist = new ProductAddOrRemovedFromwishlist() {
        @Override
        public void onWishlistUpdate(boolean status) {
            // Sets the flag on the inherited product field, then redraws the whole list so every
            // cell is rebound with the current state.
            product.setProductAddedToWishlist(status);
            if (searchproductsDataAdapter != null) searchproductsDataAdapter.notifyDataSetChanged();
        }
    };

    public OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(int position, int startIndex, int count) {
            if (mHandler != null) {
                // The fetch is deferred 500 ms on the main-thread handler. The position, start
                // index and count from the listener are not used; LoadMoreRunnable takes the next
                // offset from the service's list size.
                mHandler.postDelayed(mLoadMoreRunnable, 500);
            }
        }
    };

    public TimerCallback timerCallback = new TimerCallback() {
        @Override
        public void updateTimer(CustomTextView customTextView) {
            // Stores the header's countdown view in the inherited countDownTimerTv before the
            // timer is set up, so setUpPreOrPostMessageTimer works on the view just handed over,
            // which may be null.
            countDownTimerTv = customTextView;
            setUpPreOrPostMessageTimer();
        }
    };

    public class LoadMoreRunnable implements Runnable {
        @Override
        public void run() {
            // The footer is hidden first; it reappears only in the branch for the last page.
            searchproductsDataAdapter.setFooterVisibilityState(false);
            // The next offset is the number of products the service already holds. For example, 40
            // held of 57 total asks for offset 40; 57 of 57 ends paging.
            int loaded = getApp().getFilterServices().getProductsList().size();
            if (loaded < TOTAL_RECORDS_FOUND) {
                getSearchData(loaded, "");
            } else {
                // All results are shown: the footer closes the list and paging stops.
                searchproductsDataAdapter.setFooterVisibilityState(true);
                searchproductsDataAdapter.notifyDataSetChanged();
                // Removing the more listener stops further onLoadMore calls. Only a new request at
                // offset zero installs it again.
                mCustomRecyclerView.removeMoreListener();
            }
        }
    }

    /**
     * The query comes as typed text, or as the JSON object the search view keeps in its history
     * ({"name":..., "token":..., "category":...}); then its name (or token) is searched.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("search_query")) {
            searchQuery = bundle.getString("search_query");
            // Only text that starts with "{" after trimming is parsed as JSON. On a parse error
            // the stack trace is printed and the raw text stays as the query.
            if (searchQuery != null && searchQuery.trim().startsWith("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(searchQuery);
                    String name = jsonObject.optString("name");
                    // optString returns an empty string for a missing key. An entry without a name
                    // therefore falls back to its token, and one with neither gives an empty
                    // query.
                    searchQuery = name.length() > 0 ? name : jsonObject.optString("token");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void getSearchData(final int offSet, final String name) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // A fresh search reinstalls the load-more listener, which LoadMoreRunnable may have
        // removed on the previous result's last page.
        if (offSet == OFFSET_ZERO && mCustomRecyclerView != null) {
            mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
        }
        // Two callbacks are passed: the first handles the page result and the layout, the second
        // only triggers a redraw when its status is true.
        getApp().getFilterServices().getSearchProductList(searchQuery, offSet, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (mCustomRecyclerView == null || !isAdded()) {
                            return;
                        }
                        mCustomRecyclerView.hideMoreProgress();
                        if (status) {
                            // On success the message carries the total match count as decimal
                            // text; Integer.parseInt throws on anything else.
                            TOTAL_RECORDS_FOUND = Integer.parseInt(message);
                            updateSelectedStyleandFiltersCount();
                            showProductsDataLayout();
                            // The adapter gets the service's product list, the same list whose
                            // size LoadMoreRunnable uses as the next offset.
                            searchproductsDataAdapter.updateData(getApp().getFilterServices().getProductsList());

                            if (getApp().getFilterServices().getProductsList().size() == 0) {
                                mCustomRecyclerView.setListEmptyText(getString(R.string.search_no_results, searchQuery), "");
                                // With no products, the sort and filter actions are hidden and the
                                // empty text names the query.
                                setFilterActionsState(View.GONE);
                            } else {
                                setFilterActionsState(View.VISIBLE);
                                if (offSet == OFFSET_ZERO) {
                                    // The count toast shows only for the first page, not for each
                                    // appended page.
                                    showProductCountToast(searchQuery, getApp().getFilterServices().getProductsList().size(), TOTAL_RECORDS_FOUND);
                                }
                            }

                            // The toolbar title and analytics are set only at offset zero. The
                            // name picks the event: "Filters" after the filter sheet or clear-all,
                            // "Search" for the first load from init, and an empty name (sort,
                            // paging) sends nothing.
                            if (offSet == OFFSET_ZERO) {
                                baseActivity.setUpToolbar(searchQuery);
                                if (name.equals("Filters")) {
                                    AnalyticsManager.filtersInteracted(productListObject.getCategoryListModel(), AnalyticsModel.CategoryListActions.APPLIED, false, false);
                                } else if (name.equals("Search")) {
                                    sendCategoryViewedEvent();
                                }
                            }
                        } else if (errorCode == 1500) {
                            // Error code 1500 leads to the empty-filter layout instead of the
                            // retry snackbar.
                            showEmptyFilterLayout();
                        } else {
                            showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    // Retry repeats the same offset and name, so a failed page
                                    // retries that page and keeps its analytics event.
                                    getSearchData(offSet, name);
                                }
                            });
                        }
                    }
                });
            }
        }, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Redraws only when the second call succeeded, the adapter exists and the
                        // fragment is still attached.
                        if (status && searchproductsDataAdapter != null && isAdded()) {
                            searchproductsDataAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public FilterServices getServices() {
        return getApp().getFilterServices();
    }

    @Override
    public void sendCategoryViewedEvent() {
        // Marks the category model as a custom search on the results page, with the query, before
        // the base sends the viewed event.
        productListObject.getCategoryListModel().searchType = AnalyticsModel.SearchType.CUSTOM;
        productListObject.getCategoryListModel().isSearchResultPage = true;
        productListObject.getCategoryListModel().searchQuery = searchQuery;
        super.sendCategoryViewedEvent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag makes binding, argument parsing and init run once per instance while it stays
        // set, even if onViewCreated runs again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            // The query must be read before init, because init's first getSearchData sends
            // searchQuery.
            getBundleParameters();
            IS_SEARCH_FRAGMENT = true;
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set to the query again on every resume.
        baseActivity.setUpToolbar(searchQuery);
        AnalyticsManager.setLastViewedScreen("Search Results Page");
        BaseActivity.FinishPDPActivity = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        closeTooltip();
    }

    @Override
    public void onDestroyView() {
        if (productListObject != null) {
            // The filters and product list of productListObject are emptied before the base tears
            // down the view.
            productListObject.getFilterData().clearAll();
            productListObject.getProductsList().clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Cancels a pending load-more so it cannot call getSearchData after destruction.
            // Setting the handler to null then makes onLoadMore post nothing.
            mHandler.removeCallbacks(mLoadMoreRunnable);
            mHandler = null;
        }
        // Detaches the sort and filter-sheet listeners registered in init, so they no longer point
        // at this fragment.
        setSortOnItemClickListener(null);
        setBottomSheetHiddenListener(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void init() {
        super.init();
        hideStyleByFilter();
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // LoadMoreRunnable runs on the UI thread.
        mHandler = new Handler();

        searchproductsDataAdapter = new SearchDataAdapter(getLocalActivity(), productOptionsClickListener, timerCallback);

        final GridLayoutManager layoutManager = new GridLayoutManager(getLocalActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Products take one column; the header and the footer span both.
                return searchproductsDataAdapter.getItemViewType(position) == SearchDataAdapter.PRODUCT_ITEM ? 1 : 2;
            }
        });
        mCustomRecyclerView.setHideMoreProgress(true);
        mCustomRecyclerView.setLayoutManager(layoutManager);
        // The same listener is registered again by getSearchData at offset zero.
        mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
        mCustomRecyclerView.setAdapter(searchproductsDataAdapter);
        // Without an item animator, notifyDataSetChanged redraws the grid without change
        // animations.
        mCustomRecyclerView.getRecyclerView().setItemAnimator(null);
        // Quick filters, styles and buckets belong to category listings; a search has none.
        quickFilterRecycleView.setVisibility(View.GONE);

        setSortOnItemClickListener(onSortItemClickListener);
        setBottomSheetHiddenListener(filterActionListener);
        setProductAddOrRemovedItemFromWishlistListner(productAddOrRemovedFromwishlist);
        showProductsDataLayout();

        mClearAllFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes in this order: empty the selections, rebuild the filter object of
                // productListObject, pass it to the service, update the filter counts, switch back
                // to the products layout, then reload from offset zero as "Filters".
                productListObject.getFilterData().clearAll();
                productListObject.createFilterObject();
                getApp().getFilterServices().createFilterObject(productListObject);
                updateSelectedStyleandFiltersCount();
                showProductsDataLayout();
                getSearchData(OFFSET_ZERO, "Filters");
            }
        });

        // The service's filter object is built from productListObject before the first request, so
        // the search starts with whatever filters productListObject holds.
        getApp().getFilterServices().createFilterObject(productListObject);
        getSearchData(OFFSET_ZERO, "Search");
    }
}
