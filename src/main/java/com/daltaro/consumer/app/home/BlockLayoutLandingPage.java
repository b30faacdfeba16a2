/*
 * Shows a landing page of block rows for one category. On first view creation it reads the
 * category id from its arguments, attaches a BlockLayoutAdapter to the bound list, and asks the
 * shared home data service to fetch blocks. On success it takes the first widget of the service's
 * block content and, if that widget is a blocks layout, hands its rows to the adapter; on failure
 * it shows an error bar whose retry fetches again. onDestroy empties that shared content and drops
 * the adapter, the context and the bindings.
 */
package com.daltaro.consumer.app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.utils.LogUtils;

public class BlockLayoutLandingPage extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mBlocksRecycleView;

    public Unbinder mUnbinder = null;
    public Context mContext = null;
    public BlockLayoutAdapter blockLayoutAdapter = null;
    public String mCategoryId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_block_layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and init run only while hasInitializedRootView is unset; setting it first stops
        // later onViewCreated calls from binding again, building a second adapter or fetching
        // again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; it becomes the adapter's context, whose class decides
        // the footer and which is cast to BaseActivity when a tile is clicked.
        if (context != null && context instanceof Activity) {
            mContext = context;
        }
    }

    private void init() {
        // Order matters: the category id must be read before getData sends it, and the adapter
        // must exist before the fetch callback updates it.
        getBundleParameters();
        initObjects();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("LP On Destory");
        // The block content is held by the shared home data service rather than by this fragment,
        // so it is emptied here when the page is destroyed.
        if (getApp().getHomeDataServices().getBlockContent() != null)
            getApp().getHomeDataServices().getBlockContent().clear();
        if (blockLayoutAdapter != null) {
            blockLayoutAdapter.notifyDataSetChanged();
            blockLayoutAdapter = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        // Without a categoryid argument, mCategoryId stays null and is passed to getBlockData as
        // null.
        if (bundle != null && bundle.containsKey("categoryid"))
            mCategoryId = bundle.getString("categoryid");
    }

    private void initObjects() {
        mBlocksRecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        blockLayoutAdapter = new BlockLayoutAdapter(mContext);
        mBlocksRecycleView.setAdapter(blockLayoutAdapter);
        // Nested scrolling is turned off so this list does not join a nested scroll with a parent.
        mBlocksRecycleView.setNestedScrollingEnabled(false);
    }

    public void getData() {
        getApp().getHomeDataServices().getBlockData(mCategoryId, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String errorMsg) {
                // The callback can arrive off the main thread. Adapter updates must run on the UI
                // thread, and only while the page is still added: leaving it detaches it and
                // onDestroy drops the adapter.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        if (status) {
                            // Only the first widget in the content is used, and only when its type
                            // is TYPE_BLOCKS_LAYOUT; otherwise the list keeps its current rows.
                            if (getApp().getHomeDataServices().getBlockContent().get(0) != null && getApp().getHomeDataServices().getBlockContent().get(0).getWidgetType() == CategoryWidget.TYPE_BLOCKS_LAYOUT) {
                                blockLayoutAdapter.updateData(getApp().getHomeDataServices().getBlockContent().get(0).getBlocksLayoutArrayList());
                            }
                        } else {
                            // Retry calls getData again with the same category id and the same
                            // callback handling.
                            showErrorSnackBarLayout(errorCode, errorMsg, new BaseActivity.IRetryListener() {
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
}
