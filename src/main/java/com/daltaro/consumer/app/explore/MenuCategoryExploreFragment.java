package com.daltaro.consumer.app.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.AppUtils;

/**
 * Shows a category's explore widgets in a vertical list. It reads the category id and name from
 * the arguments, then builds an ExploreService and an adapter that shares the service's widget
 * map. Next it loads the widgets behind a progress dialog. On success it tags analytics, refreshes
 * the adapter, then requests most-loved products and redraws the list when they arrive. On failure
 * it shows a snackbar whose retry reloads.
 */
public class MenuCategoryExploreFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Created in initObjects and set to null in onDestroy.
     */
    public ExploreService mExploreService;
    public MenuCategoryExploreAdapter menuCategoryExploreAdapter;

    public String categoryId;
    public String categoryName;

    public MenuCategoryExploreFragment() {
    }

    private void getBundleParameters(Bundle bundle) {
        categoryId = bundle.getString("categoryid");
        categoryName = bundle.getString("categoryname");
    }

    private void initObjects() {
        mExploreService = new ExploreService(getLocalActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getLocalActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter gets the service's live map, so it refers to the same object that every
        // parse refills. updateData is still called after each successful load.
        menuCategoryExploreAdapter = new MenuCategoryExploreAdapter(getLocalActivity(), mExploreService.getExploreCategoryContent());
        menuCategoryExploreAdapter.setCategoryName(categoryName);
        menuCategoryExploreAdapter.setCategoryId(categoryId);
        mRecyclerView.setAdapter(menuCategoryExploreAdapter);
    }

    public void getData() {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        mExploreService.getCategoryExploreList(categoryId, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean success, final int responseCode, final String errorMsg) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the fragment is no longer added, all work is skipped, including
                        // dismissing the activity's dialog.
                        if (!isAdded()) {
                            return;
                        }
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        // On success the adapter is refreshed from the map, and only then are
                        // most-loved products requested for the category.
                        if (success) {
                            AnalyticsManager.exploreViewed(categoryName);
                            menuCategoryExploreAdapter.updateData(mExploreService.getExploreCategoryContent());
                            getMostLovedProducts();
                        } else {
                            showErrorSnackBarLayout(responseCode, errorMsg, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getData();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public void getMostLovedProducts() {
        // The id is converted with AppUtils.getCategoryName. The callback redraws the adapter
        // whether or not the request succeeded, and passes it no data.
        getApp().getProductServices().getMostLovedProductsBasedOnCategory(AppUtils.getCategoryName(categoryId), new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean success, int responseCode, String errorMsg) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        menuCategoryExploreAdapter.notifyDataSetChanged();

                    }
                });
            }
        });
    }

    /**
     * Order matters here. The id and name must be read before the adapter is built, and the
     * service must exist before getData uses it.
     */
    public void init(Bundle bundle) {
        getBundleParameters(bundle);
        initObjects();
        getData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState,
                R.layout.fragment_explore);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        mExploreService = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.Explore);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and init run only while hasInitializedRootView is false, and the flag is set
        // first, so a root view kept by createPersistentView is not loaded again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            setBundle(getArguments());
        }
    }

    /**
     * Runs the full init with the given bundle. Each call builds a new service and adapter and
     * starts a new load.
     */
    public void setBundle(Bundle bundle) {
        init(bundle);
    }

}
