/*
 * Lists brand groups in a vertical RecyclerView through BrandsAdapter, with a footer added and the
 * preview pager hidden. onViewCreated binds views and calls init only while hasInitializedRootView
 * is false. init takes the menu category service's current brands list, creates the adapter and
 * calls getMenuData. getMenuData requests the category list only when the local list is empty; on
 * success it refreshes the adapter and padding, and on failure it shows an error snackbar whose
 * retry calls getMenuData again.
 */
package com.daltaro.consumer.app.brands;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.category.MenuCategory;

import java.util.ArrayList;

public class BrandsFragment extends BaseFragment {

    @BindView(R.id.preview_pager)
    public ScreenTouchPreviewPager mScreenTouchPreviewPager;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.footer_layout)
    public LinearLayout mFooterLayout;
    /**
     * Starts empty, so the size check in getMenuData works even before init assigns the service's
     * list.
     */
    public ArrayList<MenuCategory> mBrandsList = new ArrayList<>();
    public BrandsAdapter mBrandsAdapter;

    private void getMenuData() {

        // An empty list starts a request to the service; a non-empty list only gets the bottom
        // padding.
        if (mBrandsList.size() == 0) {
            getApp().getMenuCategoryService().getMenuCategoryList(new OperationCompleteListener () {
                @Override
                public void operationComplete(boolean status, int errCode, String errorMessage) {

                    // The result handling is posted through runOnUiThread, so the adapter and view
                    // changes run on the UI thread whatever thread calls operationComplete.
                    getLocalActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (status) {
                                // The field is reassigned to the service's brands list and the
                                // adapter is told its data changed.
                                mBrandsList = getApp().getMenuCategoryService().getBrandsList();
                                mBrandsAdapter.notifyDataSetChanged();
                                setPaddingBottom();
                            } else {
                                showErrorSnackBarLayout(errCode, errorMessage, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        // Retrying goes through getMenuData again, so the
                                        // empty-list check is made once more.
                                        getMenuData();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } else {
            setPaddingBottom();
        }
    }

    private void setPaddingBottom() {
        // Adds dimen_30 of bottom padding; it is applied only once brand data is present, either
        // cached or just loaded.
        mRecyclerView.setPadding(0, 0, 0, getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_30));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The fragment_offers layout supplies the preview pager, recycler view and footer that are
        // bound to this fragment.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_offers);

    }

    public void init() {

        mBrandsList = getApp().getMenuCategoryService().getBrandsList();
        mScreenTouchPreviewPager.setVisibility(View.GONE);
        // The footer holder is not stored; it is built from mFooterLayout and the activity.
        new AppFooterViewHolder(mFooterLayout, getLocalActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the activity as its context, and its click handler casts that
        // context to BaseActivity.
        mBrandsAdapter = new BrandsAdapter(getLocalActivity(), mBrandsList);
        mRecyclerView.setAdapter(mBrandsAdapter);

        getMenuData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            // Views are bound before init because init uses mScreenTouchPreviewPager,
            // mRecyclerView and mFooterLayout.
            ButterKnife.bind(this, rootView);
            init();
        }
    }
}
