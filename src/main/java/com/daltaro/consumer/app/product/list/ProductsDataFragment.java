/*
 * Shows a paged, two-column product list for one category or search result, and re-queries the
 * shared filter service whenever sort, filters, styles, buckets, offer tabs or quick filters
 * change. Startup binds views once, reads the fragment arguments, then loads category infusion
 * data; when that succeeds it requests the first page of products. Each response is handled on the
 * UI thread: the total record count is stored, infusion widgets are spliced into the service's
 * shared product list, and the adapters are refreshed. Scrolling near the end posts a delayed
 * runnable that requests the next offset until the list reaches the total count.
 */
package com.daltaro.consumer.app.product.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.popup.CustomPopUpWindow;
import com.daltaro.consumer.app.custom.popup.PopupClickItem;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.app.custom.recyclerview.OnLoadMoreListener;
import com.daltaro.consumer.app.notifications.DividerItemDecoration;
import com.daltaro.consumer.app.product.QuickFilterAdapter;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.service.FilterServices;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class ProductsDataFragment extends ProductsBaseFragment {

    /* Local Variables*/
    public Handler mHandler;
    /**
     * Created in init with the fragment's own product list object; the offer, filter and sort
     * flows all refresh it through notifyQuickFilter so it is never notified during a layout pass.
     */
    public QuickFilterAdapter quickFilterAdapter;
    /**
     * Holds the "category_type" argument, or -1 when the key is present but has no int value.
     */
    public int menuCategoryType;
    public ProductsDataAdapter productsDataAdapter;
    /**
     * One shared instance, so onDestroy can cancel any pending post with removeCallbacks.
     */
    public LoadMoreRunnable mLoadMoreRunnable = new LoadMoreRunnable();
    public boolean isUserFromSearch;
    /**
     * Set only from the "all_buckets" argument; when present, setCategoryInfusionData copies its
     * buckets and cues into the service before the first product request.
     */
    public CategoryInfusionData categoryInfusionData;

    @BindView(R.id.list)
    public CustomRecyclerView mCustomRecyclerView;

    public CustomPopUpWindow.OnItemClickListener onSortItemClickListener = new CustomPopUpWindow.OnItemClickListener() {
        @Override
        public void onClick(PopupClickItem item) {
            // Comparison ignores case, so picking the sort that is already active sends no request
            // and no analytics event.
            if (!item.getItem().getItemKey().equalsIgnoreCase(productListObject.getSortBy())) {
                productListObject.setSortBy(item.getItem().getItemKey());
                // Each first-page request resets the inserted widget count to zero, because
                // notifyDataSetToUI starts inserting from that count and would otherwise skip
                // widgets for the new result set.
                productsDataAdapter.setInsertedInfusionWidgetCount(0);
                getProductsData(OFFSET_ZERO, "", false, false);

                AnalyticsModel.AnalyticsSortBy analyticsSortBy = new AnalyticsModel.AnalyticsSortBy();
                // The analytics event is sent at click time with the new sort key, before the
                // product response arrives.
                analyticsSortBy.category = productListObject.getCategoryListModel().category;
                analyticsSortBy.subCategory = productListObject.getCategoryListModel().subCategory;
                analyticsSortBy.isSearchResultPage = false;
                analyticsSortBy.sortType = productListObject.getSortBy();
                AnalyticsManager.sortBy(analyticsSortBy);
            }
        }
    };

    public DialogBaseFragment.IDialogActionCompleteListener filterActionListener = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean isHidden) {
            // Only the hide transition of the dialog triggers a reload; showing it does nothing.
            if (isHidden) {
                productsDataAdapter.setInsertedInfusionWidgetCount(0);
                // Rebuilds the filter object from this fragment's product list object before
                // fetching, so the request uses the selections made in the dialog.
                getApp().getFilterServices().createFilterObject(productListObject);
                getProductsData(OFFSET_ZERO, "Filters", false, false);
            }
        }
    };

    public DialogBaseFragment.IDialogActionCompleteListener stylesActionListener = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean isHidden) {
            if (isHidden) {
                productsDataAdapter.setInsertedInfusionWidgetCount(0);
                getProductsData(OFFSET_ZERO, "Styles", false, false);
            }
        }
    };

    public DialogBaseFragment.IDialogActionCompleteListener categoryBucketListener = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean isHidden) {
            if (isHidden) {
                // Uses the same "Buckets" analytics name as bucketListener, so both dialogs report
                // the same interaction event.
                productsDataAdapter.setInsertedInfusionWidgetCount(0);
                getProductsData(OFFSET_ZERO, "Buckets", false, false);
            }
        }
    };

    public DialogBaseFragment.IDialogActionCompleteListener bucketListener = new DialogBaseFragment.IDialogActionCompleteListener() {
        @Override
        public void setHiddenState(DialogFragment dialogFragment, boolean isHidden) {
            if (isHidden) {
                productsDataAdapter.setInsertedInfusionWidgetCount(0);
                getProductsData(OFFSET_ZERO, "Buckets", false, false);
            }
        }
    };

    public CustomPopUpWindow.OnItemClickListener onShopItemClickListener = new CustomPopUpWindow.OnItemClickListener() {
        @Override
        public void onClick(PopupClickItem item) {
            Bundle bundle = new Bundle();
            // The click position is looked up with indexOf in the service's bucket list; an item
            // that is not in that list is passed on as -1.
            bundle.putInt("bucket_click_position", getApp().getFilterServices().getCategoryInfusionData().getBucketsList().indexOf(item.getItem().getObject()));
            bundle.putString("user_coming_from", "Product_listing");
            CategoryBucketDialogFragment fragment = CategoryBucketDialogFragment.newInstance(bundle);
            fragment.setDialogActionCompleteListener(bucketListener);
            fragment.show(getLocalActivity().getSupportFragmentManager(), fragment.getTag());
        }
    };


    //region LISTENERS
    public ProductAddOrRemovedFromwishlist ProductAddOrRemovedFromwishlist = new ProductAddOrRemovedFromwishlist() {
        @Override
        public void onWishlistUpdate(boolean status) {
            // Updates the product held by the base fragment, then posts an adapter refresh rather
            // than notifying directly.
            product.setProductAddedToWishlist(status);
            notifyProductListingAdapter();
        }
    };

    public OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(int position, int startIndex, int count) {
            // Does nothing once onDestroy has cleared the handler, so late scroll callbacks cannot
            // trigger a request.
            if (mHandler != null) {
                if (mLoadMoreRunnable == null) {
                    mLoadMoreRunnable = new LoadMoreRunnable();
                }
                // The 500 ms delay gives the load-more progress a moment before the next page
                // request starts.
                mHandler.postDelayed(mLoadMoreRunnable, 500);
            }
        }
    };

    public Unbinder mUnbinder = null;

    public TimerCallback timerCallback = new TimerCallback() {
        @Override
        public void updateTimer(CustomTextView customTextView) {
            // Keeps the text view handed over by the adapter so the base fragment's timer setup
            // can write into it.
            countDownTimerTv = customTextView;
            setUpPreOrPostMessageTimer();
        }
    };
    //endregion

    public class LoadMoreRunnable implements Runnable {
        @Override
        public void run() {
            // Ignores the adapter's extra rows and widgets to derive the next offset: with 42
            // items, 2 inserted widgets and 100 records, 40 is below 100, so the next request uses
            // offset 40 - 2 = 38.
            productsDataAdapter.setFooterVisibilityState(false);
            if ((productsDataAdapter.getItemCount() - 2) < TOTAL_RECORDS_FOUND) {
                getProductsData((productsDataAdapter.getItemCount() - 2) - productsDataAdapter.getInsertedWidgetCount(), "", false, false);
            } else {
                // When every record is loaded the footer is shown and the more-listener is
                // removed; getProductsData re-arms it on the next first-page request.
                productsDataAdapter.setFooterVisibilityState(true);
                notifyProductListingAdapter();
                mCustomRecyclerView.removeMoreListener();
            }
        }
    }

    public View.OnClickListener onOfferTabClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Filter.FilterAttribute filterAttribute = (Filter.FilterAttribute)v.getTag();

            // The category id is replaced even when the tapped tab is already selected; the
            // clear-all handler restores the original id from tempCategoryId.
            categoryId = filterAttribute.getValue();

            // Tapping an already selected tab does not refetch; otherwise the tab becomes the only
            // selection because the selected category map is cleared first.
            if (!filterAttribute.isSelected()) {
                filterAttribute.setSelected(!filterAttribute.isSelected());

                getApp().getFilterServices().getFilterData().getSelectedCategoryFilterMap().clear();
                getApp().getFilterServices().getFilterData().updateSelectedOfferCategoryArray(filterAttribute.getFilterName(), filterAttribute);
                productsDataAdapter.setInsertedInfusionWidgetCount(0);
                getProductsData(OFFSET_ZERO, "", false, false);
            }
        }
    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View quickFilter) {
            productsDataAdapter.setInsertedInfusionWidgetCount(0);
            getApp().getFilterServices().createFilterObject(productListObject);
            // The fit-code flag is true only when the tapped view has the fit-code id, and is
            // passed through to the "Filters" analytics event.
            getProductsData(OFFSET_ZERO, "Filters", true, quickFilter.getId() == R.id.quick_filter_fitcode);
        }

    };

    public CustomPopUpWindow.OnItemClickListener onAllItemClickListener = new CustomPopUpWindow.OnItemClickListener() {
        @Override
        public void onClick(PopupClickItem item) {
            Filter.FilterAttribute instanceFilterAttribute = (Filter.FilterAttribute) item.getItem().getObject();
            // Toggles the tapped attribute, so a second tap on the same category removes it from
            // the selection before the refetch.
            instanceFilterAttribute.setSelected(!instanceFilterAttribute.isSelected());
            getApp().getFilterServices().getFilterData().updateSelectedCategoryArray(instanceFilterAttribute.getFilterName(), instanceFilterAttribute);
            productsDataAdapter.setInsertedInfusionWidgetCount(0);
            getProductsData(OFFSET_ZERO, "Category Selector", false, false);
        }
    };

    /**
     * Runs after every non-empty product response; it refreshes quick filters, splices infusion
     * widgets into the service's shared product list and pushes that list to the adapter.
     */
    public void notifyDataSetToUI() {
        if(quickFilterAdapter != null) {
            quickFilterAdapter.updateFilters(productListObject.getFilterData().getQuickFilters());
            notifyQuickFilter();
        }

        // The offers tab listener is wired only when the category has no buckets.
        if(getApp().getFilterServices().getCategoryInfusionData().isBucketListEmpty()) {
            setOffersCategoryMenuData();
        }

        int modNumber = getApp().getFilterServices().getCategoryInfusionData().getAfterNumberOfProducts();
        ArrayList<?> widgetList = getApp().getFilterServices().getCategoryInfusionData().getCategoryWidgetList();
        // Widgets already inserted by earlier pages are counted, so paging continues the widget
        // sequence instead of restarting it.
        int insertedWidgetCount = productsDataAdapter.getInsertedWidgetCount();
        int startIndex = productsDataAdapter.getInsertedWidgetCount();
        JSONArray jsonArray = getApp().getFilterServices().getFilterData().generateSelectedFilterArray(categoryId);
        JSONArray bucketListJSONArray = getApp().getFilterServices().getCategoryInfusionData().generateSelectedBucketFilterArray();

        // Reset before the loop; it becomes true as soon as one widget is considered, even if none
        // fits into the current page.
        getApp().getFilterServices().getCategoryInfusionData().setInfusionDataShown(false);

        // Widgets are infused only when at most one filter entry is selected and no bucket filter
        // is active.
        if(jsonArray.length() <=1 && bucketListJSONArray.length() == 0) {
            LogUtils.v("Before Inserted Widgets = " + productsDataAdapter.getInsertedWidgetCount());
            // Insert one infusion widget after every modNumber products
            for (int i = startIndex; i < widgetList.size(); i++) {
                getApp().getFilterServices().getCategoryInfusionData().setInfusionDataShown(true);
                int factor = i + 1;
                // The index accounts for widgets already placed: with modNumber 6, widget 0 goes
                // at 6 and widget 1 at 13, leaving six products between them.
                int index = (modNumber * factor) + i;
                int listSize = getApp().getFilterServices().getProductsList().size();

                if (index < listSize) {
                    getApp().getFilterServices().getProductsList().add(index, widgetList.get(i));
                    insertedWidgetCount++;
                } else if (index > TOTAL_RECORDS_FOUND) {
                    getApp().getFilterServices().getProductsList().add(listSize, widgetList.get(i));
                    insertedWidgetCount++;
                }
            }
        }

        setUpQuickFilterUI();

        if(productListObject != null) {
            // Analytics records whether any widget was considered for this result set.
            productListObject.getCategoryListModel().hasContentInfused = getApp().getFilterServices().getCategoryInfusionData().isInfusionDataShown();
        }

        productsDataAdapter.setInsertedInfusionWidgetCount(insertedWidgetCount);
        quickFilterAdapter.updateFilters(productListObject.getFilterData().getQuickFilters());
        productsDataAdapter.updateData(getApp().getFilterServices().getProductsList());
        LogUtils.v("After Inserted Widgets = " + productsDataAdapter.getInsertedWidgetCount());
        // TOTAL_RECORDS_FOUND is reset from the server count on every response, so adding the full
        // inserted count keeps it comparable with the adapter item count used by LoadMoreRunnable.
        TOTAL_RECORDS_FOUND += productsDataAdapter.getInsertedWidgetCount();

    }

    /* Local Methods */

    private void getBundleParameters() {
        // Reads the launch arguments once from onViewCreated; any key that is absent leaves the
        // base fragment's default value in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("all_buckets")) {
                categoryInfusionData = (CategoryInfusionData) bundle.getSerializable("all_buckets");
            }
            if(bundle.containsKey("user_coming_from_search")){
                isUserFromSearch = bundle.getBoolean("user_coming_from_search");
                searchQuery = bundle.getString("search_query");
            }
            if(bundle.containsKey("categoryid")) {
                categoryId = bundle.getString("categoryid");
                // The first category id is kept separately because offer tabs overwrite categoryId
                // and clear-all needs to restore it.
                tempCategoryId = categoryId;
            }
            if(bundle.containsKey("categoryname")) {
                categoryName = bundle.getString("categoryname");
                categoryName = StringUtils.captilizeTheFirstCharacter(categoryName);
            }
            if(bundle.containsKey("category_type")) {
                menuCategoryType = bundle.getInt("category_type", -1);
            }
            if (bundle.containsKey("banner_query_params")) {
                queryParams = bundle.getString("banner_query_params");
                try {
                    int i;
                    // When there is no '?', indexOf gives -1 and the whole string is parsed as the
                    // query part.
                    int queryParamsIndex = queryParams.indexOf("?");
                    String queryFilterString = queryParams.substring(queryParamsIndex + 1);
                    String sortBy = "", sortOrder = "";
                    String[] getParams = queryFilterString.split("&");
                    for (i = 0; i < getParams.length; i++) {

                        if (getParams[i].startsWith("sortby")) {
                            // A parameter without '=' makes split return one element, so indexing
                            // [1] throws and the catch below stops the parsing, leaving
                            // mSortSelection unchanged.
                            sortBy = getParams[i].split("=")[1];
                        }

                        if (getParams[i].startsWith("sortorder")) {
                            sortOrder = getParams[i].split("=")[1];
                        }

                    }
                    // Example: "list?sortby=price&sortorder=asc" yields sortBy "price" and
                    // sortOrder "asc", so mSortSelection becomes 2; price with any order other
                    // than asc selects 1.
                    if (sortBy.startsWith("bestseller")) {
                        mSortSelection = 0;
                    } else if (sortBy.startsWith("price")) {
                        if (sortOrder.startsWith("asc")) {
                            mSortSelection = 2;
                        } else if (sortOrder.startsWith("desc")) {
                            mSortSelection = 1;
                        } else {
                            mSortSelection = 1;
                        }
                    } else if (sortBy.startsWith("newarrival")) {
                        mSortSelection = 3;
                    } else if (sortBy.startsWith("discount")) {
                        mSortSelection = 4;
                    } else if (sortBy.startsWith("popular")) {
                        mSortSelection = 5;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(bundle.containsKey("product_offset")) {
                // Overrides the base first-page offset; the key is removed so a later read of the
                // same arguments does not apply it again.
                OFFSET_ZERO = bundle.getInt("product_offset");
                bundle.remove("product_offset");
            }
        }
    }

    /**
     * First step of the loading chain: success calls setCategoryInfusionData, which then requests
     * the first product page.
     */
    public void getCategoryInfusionData() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getFilterServices().getCategoryInfusionData(categoryId, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        // The callback may arrive after the view is destroyed; returning here
                        // keeps it from touching released views.
                        if(mCustomRecyclerView == null || !isAdded()) {
                            return;
                        }
                        if (status) {
                            setCategoryInfusionData();
                        } else {
                            showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    // Retry repeats the whole infusion request, which again leads
                                    // to a first-page product request on success.
                                    getCategoryInfusionData();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests 20 products from offSet; offSet equal to OFFSET_ZERO means a fresh result set,
     * while other values append the next page to the service list.
     */
    public void getProductsData(final int offSet, final String name, final boolean isQuickFilter, final boolean isFitCodeFilter) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        if (offSet == OFFSET_ZERO) {
            if(mCustomRecyclerView != null) {
                // Re-arms paging with a threshold of 4, since LoadMoreRunnable removes the
                // listener once everything is loaded.
                mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
            }
        }
        getApp().getFilterServices().getProductList(categoryId, offSet, queryParams, 20, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if(mCustomRecyclerView == null || !isAdded()) {
                            return;
                        }
                        mCustomRecyclerView.hideMoreProgress();
                        // The style control follows the service's style filter map from the latest
                        // response: hidden when it is empty, shown otherwise.
                        if(getApp().getFilterServices().getProductListObject().getFilterData().getStyleFilterMap().size() == 0) {
                            hideStyleByFilter();
                        } else {
                            showStyleByFilter();
                        }

                        if (status) {
                            categoryName = getApp().getFilterServices().getCategoryName();
                            categoryName = StringUtils.captilizeTheFirstCharacter(categoryName);
                            // On success the message carries the total number of matching records
                            // as a decimal string.
                            TOTAL_RECORDS_FOUND = Integer.parseInt(message);
                            updateSelectedStyleandFiltersCount();

                            showProductsDataLayout();

                            // An empty result shows the empty layout, hides the filter actions and
                            // still refreshes quick filters so old chips disappear.
                            if(getApp().getFilterServices().getProductsList().size() == 0) {
                                productsDataAdapter.updateData(getApp().getFilterServices().getProductsList());
                                quickFilterAdapter.updateFilters(productListObject.getFilterData().getQuickFilters());
                                notifyQuickFilter();
                                mCustomRecyclerView.showEmptyLayout();
                                setFilterActionsState(View.GONE);
                            } else {
                                setFilterActionsState(View.VISIBLE);
                                notifyDataSetToUI();

                                // Scrolling to the top is tied to a literal offset of 0, while
                                // toolbar and analytics below use OFFSET_ZERO; these differ only
                                // when the "product_offset" argument was set.
                                if (offSet == 0) {
                                    try {
                                        mCustomRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                showProductCountToast(categoryName, getApp().getFilterServices().getProductsList().size(), TOTAL_RECORDS_FOUND);
                            }

                            // Toolbar title and analytics are sent only for first-page requests;
                            // the name picks the event, and an empty or unmatched name sends none.
                            if (offSet == OFFSET_ZERO) {
                                baseActivity.setUpToolbar(productListObject.getCategoryName());

                                switch (name) {
                                    case "Filters":
                                        AnalyticsManager.filtersInteracted(productListObject.getCategoryListModel(), AnalyticsModel.CategoryListActions.APPLIED, isQuickFilter, isFitCodeFilter);
                                        break;

                                    case "Styles":
                                        AnalyticsManager.stylesInteracted(productListObject.getCategoryListModel(), AnalyticsModel.CategoryListActions.APPLIED);
                                        break;

                                    case "Buckets":
                                        AnalyticsManager.bucketsCuesInteracted(productListObject.getCategoryListModel(), AnalyticsModel.CategoryListActions.APPLIED);
                                        break;

                                    case "Category Viewed":
                                        sendCategoryViewedEvent();
                                        break;
                                    case "Category Selector":
                                        AnalyticsManager.categorySelectorInteracted(productListObject.getCategoryListModel());
                                        break;
                                }

                            }
                        } else {
                            // Error code 1500 shows the empty-filter layout instead of a retry
                            // snackbar.
                            if (errorCode == 1500) {
                                showEmptyFilterLayout();
                            } else {
                                showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        // Retry repeats the request with the same offset, name and
                                        // filter flags.
                                        getProductsData(offSet, name, isQuickFilter, isFitCodeFilter);
                                    }
                                });
                            }

                        }
                    }
                });
            }
        }, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The second listener only refreshes the adapter on success and does not
                        // touch the progress dialog.
                        if(mCustomRecyclerView == null || !isAdded()) {
                            return;
                        }
                        try {
                            if (status) {
                                notifyProductListingAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * notifyDataSetChanged throws IllegalStateException while RecyclerView is computing layout.
     * This defers the call and re-posts itself until the view exists and is idle, while the
     * fragment is added (a call from onDestroyView would otherwise re-post itself forever).
     */
    final void notifyQuickFilter() {
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (quickFilterRecycleView == null || quickFilterRecycleView.isComputingLayout()) {
                    if (isAdded()) notifyQuickFilter();
                    return;
                }
                if (quickFilterAdapter != null) {
                    quickFilterAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Same deferral as notifyQuickFilter, applied to the product grid: it re-posts while the grid
     * is laying out and stops once the fragment is no longer added.
     */
    private void notifyProductListingAdapter() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCustomRecyclerView == null || mCustomRecyclerView.getRecyclerView().isComputingLayout()) {
                    if (isAdded()) notifyProductListingAdapter();
                    return;
                }
                if (productsDataAdapter != null) {
                    productsDataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /* Override Methods*/
    @Override
    public FilterServices getServices() {
        return getApp().getFilterServices();
    }

    @Override
    public void sendCategoryViewedEvent() {

        // Search entry fills the search fields of the analytics model before the base class sends
        // the event; an empty or null query falls back to queryParams.
        if (isUserFromSearch) {
            productListObject.getCategoryListModel().searchType = AnalyticsModel.SearchType.CATEGORY;
            productListObject.getCategoryListModel().isSearchResultPage = true;
            productListObject.getCategoryListModel().searchQuery = AppUtils.isNullOrEmpty(searchQuery) ? queryParams : searchQuery;
        }

        super.sendCategoryViewedEvent();
    }


    /**
     * Called after infusion data loads; it merges any buckets passed in the arguments, wires the
     * bucket dialog listener, then requests the first page.
     */
    public void setCategoryInfusionData() {
        JSONArray bucketArray = null;
        if(categoryInfusionData != null) {
            getApp().getFilterServices().getCategoryInfusionData().setBucketsList(categoryInfusionData.getBucketsList());
            getApp().getFilterServices().getCategoryInfusionData().setOriginalCues(categoryInfusionData.getOriginalCues());
            bucketArray = categoryInfusionData.generateSelectedBucketFilterArray();
        }
        productsDataAdapter.setCategoryBucketListener(categoryBucketListener);
        // The shop popup is built only when the passed data has no selected buckets and the
        // service actually holds buckets.
        if((bucketArray == null || bucketArray.length()<= 0)
                && !getApp().getFilterServices().getCategoryInfusionData().isBucketListEmpty()) {
            createShopPopUpWindow(getApp().getFilterServices().getCategoryInfusionData().getBucketsList(), onShopItemClickListener);
        }

        // "Category Viewed" makes the first successful product response send the category-viewed
        // event.
        getProductsData(OFFSET_ZERO, "Category Viewed", false, false);
    }

    public void setOffersCategoryMenuData() {
        // The offers tab listener is set only when offer categories exist; otherwise the adapter
        // keeps whatever listener it had.
        if(getApp().getFilterServices().getFilterData().getOfferCategoryFilterMap().size() != 0) {
            productsDataAdapter.setOnOffersTabClickListener(onOfferTabClickListener);
        }
    }




    /* Native Callbacks */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps binding, argument parsing and init to the first view creation, since the
        // base class reuses rootView.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            getBundleParameters();
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setLastViewedScreen("Product Listing Page");
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.ProductListing);
        // Resets a shared flag on BaseActivity each time the listing comes back to the foreground.
        BaseActivity.FinishPDPActivity = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("Category :::: onPause");
        // Any open tooltip is closed so it does not stay over another screen.
        closeTooltip();
    }

    @Override
    public void onDestroyView() {
        // Clears the shared filter data and product list, then posts adapter refreshes so the
        // views show the empty state.
        if (productListObject != null) {
            productListObject.getFilterData().clearAll();
            productListObject.getProductsList().clear();
            notifyProductListingAdapter();
            if (productListObject.getFilterData().getQuickFilters() != null) {
                productListObject.getFilterData().getQuickFilters().clear();
                notifyQuickFilter();
            }
        }
        if (timerCallback != null) {
            timerCallback = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Cancels a pending load-more post; with the handler nulled, onLoadMore cannot
            // schedule a new one.
            mHandler.removeCallbacks(mLoadMoreRunnable);
            mHandler = null;
        }
        if (mCustomRecyclerView != null) {
            // Detaches listeners, layout manager and recycled views so the destroyed fragment's
            // grid holds no views or callbacks.
            mCustomRecyclerView.setOnScrollListener(null);
            mCustomRecyclerView.setLayoutManager(null);
            mCustomRecyclerView.getRecyclerView().getRecycledViewPool().clear();
            mCustomRecyclerView.clear();
            mCustomRecyclerView.removeAllViewsInLayout();
            mCustomRecyclerView.removeAllViews();
            mCustomRecyclerView = null;
        }
        // Clears the base fragment's references to this fragment's listeners before the fields
        // themselves are nulled.
        setSortOnItemClickListener(null);
        setBottomSheetHiddenListener(null);
        setStylesDialogCloseListener(null);
        onScrollListener = null;
        onSortItemClickListener = null;
        filterActionListener = null;
        stylesActionListener = null;
        if (mCurrentTooltip != null) {
            mCurrentTooltip.hide();
            mCurrentTooltip = null;
        }
        if (timerCallback != null) {
            timerCallback = null;
        }
        // Unbinding last releases the ButterKnife view references after the grid has been cleared.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void init() {
        super.init();
        hideStyleByFilter();

        // The handler is created before the adapters and the more-listener, because onLoadMore
        // posts through it as soon as the grid scrolls.
        mHandler = new Handler();

        productsDataAdapter = new ProductsDataAdapter(getLocalActivity(), productOptionsClickListener, timerCallback);
        quickFilterAdapter = new QuickFilterAdapter(getLocalActivity(), productListObject, onClickListener);

        // Two columns: product rows use at most one span each, other rows take the full span
        // count.
        final GridLayoutManager layoutManager = new GridLayoutManager(getLocalActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    // Only product rows get one column. Every other type, including out-of-range
                    // positions, spans both columns. If the lookup throws, it falls back to one
                    // column.
                    if (position <= getApp().getFilterServices().getProductsList().size() && productsDataAdapter.getItemViewType(position) == ProductsDataAdapter.PRODUCT_ITEM) {
                        // For product rows the span equals the view-type value itself, capped at
                        // two.
                        int i = productsDataAdapter.getItemViewType(position);
                        LogUtils.d("span count" + i + " : " + 2);
                        return (i > 2) ? 2 : i;
                    } else {
                        LogUtils.d("span count :::" + (" " + layoutManager.getSpanCount()));
                        return layoutManager.getSpanCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("span count" + 1);
                    return 1;
                }
            }
        });

        // Progress on load-more stays hidden here; getProductsData calls hideMoreProgress again
        // after each response.
        mCustomRecyclerView.setHideMoreProgress(true);
        mCustomRecyclerView.setLayoutManager(layoutManager);

        mCustomRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.dortarix_horizontal_gradient_line)));
        // Paging triggers when the grid is within 4 items of its end.
        mCustomRecyclerView.setupMoreListener(onLoadMoreListener, 4);
        mCustomRecyclerView.setOnScrollListener(onScrollListener);

        mCustomRecyclerView.setAdapter(productsDataAdapter);
        quickFilterRecycleView.setAdapter(quickFilterAdapter);
        // Item animators are off on both lists, so full notifyDataSetChanged refreshes redraw
        // without change animations.
        quickFilterRecycleView.setItemAnimator(null);
        mCustomRecyclerView.getRecyclerView().setItemAnimator(null);


        setSortOnItemClickListener(onSortItemClickListener);
        setBottomSheetHiddenListener(filterActionListener);
        setStylesDialogCloseListener(stylesActionListener);

        //Get CategoryInfusionData (into this fragment's object: the answer may come before onResume)
        getApp().getFilterServices().createFilterObject(productListObject);
        // Starts the loading chain: infusion data first, then the first product page from
        // setCategoryInfusionData.
        getCategoryInfusionData();

        // The wishlist listener is registered with the base fragment so wishlist changes update
        // the stored product and refresh the grid.
        setProductAddOrRemovedItemFromWishlistListner(ProductAddOrRemovedFromwishlist);

        showProductsDataLayout();


        mClearAllFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears styles, buckets, offer and category selections and every other filter
                // before rebuilding the filter object from scratch.
                productListObject.getFilterData().getStyleFilterMap().clear();
                productListObject.getCategoryInfusionData().clear();
                productListObject.getFilterData().getSelectedOfferCategoryFilterMap().clear();
                productListObject.getFilterData().getSelectedCategoryFilterMap().clear();
                productListObject.getFilterData().clearAll();
                productListObject.createFilterObject();
                getApp().getFilterServices().createFilterObject(productListObject);
                // Restores the category id that offer tabs may have replaced.
                categoryId = tempCategoryId;
                updateSelectedStyleandFiltersCount();
                showProductsDataLayout();
                // Reloads infusion data rather than products directly, so buckets are rebuilt
                // before the first-page request runs.
                getCategoryInfusionData();
            }
        });
    }
}
