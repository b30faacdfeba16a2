/*
 * Shows a size picker for a bundle or set product as an expandable list, with a horizontal header
 * strip of product titles and chosen sizes and a footer below. On its first onViewCreated it reads
 * the arguments, builds the header and footer, attaches the size adapter, and fills both adapters
 * from the product when sizes are already present; it then asks the product service for sizes. A
 * successful reply refills the adapters and a failure shows a retryable error. The size adapter
 * reports back through AddItemToCartCallback, and the fragment passes cart actions and selection
 * state to the host through IUpdateDataUi. The isBundleProduct flag picks which product lists
 * every step reads.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;
import com.daltaro.consumer.app.wishlist.AddItemToCartCallback;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.CustomRecycleViewDivider;

/**
 * The host must be a BaseActivity that also implements IUpdateDataUi, since onAttach casts the
 * context to both.
 */
public class FragmentProductBundleSizeSelection extends BaseFragment implements AddItemToCartCallback {
    public Unbinder mUnbinder = null;

    @BindView(R.id.level_one_expandable_listview)
    public CustomExpListView mLevelOneExpandableListview;
    public BundleProductSizeSelectionAdapter mAdapter;
    public BundleSelectedProductsHeaderAdapter headerAdapter;
    public RecyclerView mHeaderRecycleView;
    public View mHeaderView;
    public View mFooterLL;
    public ZProductDetails mProduct;
    public boolean mIsFromWishList;
    public String mBundleProductIds;
    public IUpdateDataUi callback;
    public boolean isBundleProduct;
    /**
     * Read from view_size_cta only when a product argument is present, otherwise stays false; it
     * is handed to the size adapter.
     */
    public boolean isFromViewSizeCta = false;
    /**
     * Group expanded once data is loaded; 0 when current_tab_name is absent from the arguments.
     */
    public int currentSelectedTab;
    public BaseActivity baseActivity;
    public SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != context) {
            baseActivity = ((BaseActivity) context);
        }
        // Unlike baseActivity this cast has no null guard, and a host that does not implement
        // IUpdateDataUi throws ClassCastException here.
        callback = (IUpdateDataUi) context;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so every input comes
     * from the arguments Bundle.
     */
    public FragmentProductBundleSizeSelection() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_bundle_product_size_selction_surface);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and init run only while the flag is unset, so a later onViewCreated on this
        // instance does not bind or load again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            // Fills mLevelOneExpandableListview, which initViews and initObjects use, so binding
            // must come before init.
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    private void init() {
        // Order matters: this sets mProduct and isBundleProduct for initObjects, and initViews
        // creates headerAdapter, which setUpAdapterDate fills.
        getBundleParameters();
        initViews();
        initObjects();
        getProductSizes();
    }

    private void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mHeaderView = LayoutInflater.from(getLocalActivity()).inflate(R.layout.include_bundle_size_selection_header, null);
        mFooterLL = LayoutInflater.from(getLocalActivity()).inflate(R.layout.size_surface_footer_layout, null);
        mHeaderRecycleView = mHeaderView.findViewById(R.id.bundle_prodcut_recycleview);
        mHeaderRecycleView.setLayoutManager(linearLayoutManager);
        mHeaderRecycleView.addItemDecoration(new CustomRecycleViewDivider(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_more_color)));
        headerAdapter = new BundleSelectedProductsHeaderAdapter(getActivity());
        mHeaderRecycleView.setAdapter(headerAdapter);

        mLevelOneExpandableListview.addHeaderView(mHeaderView);
        mLevelOneExpandableListview.addFooterView(mFooterLL);
    }

    private void initObjects() {
        // The flags are passed as values, so getBundleParameters must have set them before this
        // line.
        mAdapter = new BundleProductSizeSelectionAdapter(baseActivity, mProduct, isBundleProduct, isFromViewSizeCta);
        mAdapter.setAddToCartListener(this);
        mLevelOneExpandableListview.setAdapter(mAdapter);
        // A non-empty size list for the chosen product kind fills the adapters at once, and an
        // empty one starts a fetch.
        if (isBundleProduct) {
            if (mProduct.getBundleProductSizes().size() > 0) {
                setUpAdapterDate();
            } else {
                getProductSizes();
            }
        } else {
            if (mProduct.getAvailableConfigAndSetProductSizes().size() > 0) {
                setUpAdapterDate();
            } else {

                getProductSizes();
            }
        }
    }

    private void getBundleParameters() {
        Bundle argument = getArguments();
        if (null != argument) {
            // mProduct is set only under this key, and initObjects and getProductSizes dereference
            // it, so the product argument is required.
            if (argument.containsKey("product")) {
                mProduct = (ZProductDetails) argument.getSerializable("product");
                isFromViewSizeCta = argument.getBoolean("view_size_cta");
            }

            if (argument.containsKey("bundle_product_ids")) {
                mBundleProductIds = argument.getString("bundle_product_ids");
            }

            if (argument.containsKey("isFromWishList")) {
                mIsFromWishList = argument.getBoolean("isFromWishList");
            }

            if (argument.containsKey("current_tab_name")) {
                currentSelectedTab = argument.getInt("current_tab_name");
            }

            // A missing key means the set-product path.
            isBundleProduct = false;
            if (argument.containsKey("is_bundle_product")) {
                isBundleProduct = argument.getBoolean("is_bundle_product");
            }
        }
    }

    /**
     * Header and list get the same title and selected-size lists, bundle or set ones by the flag,
     * and then currentSelectedTab is expanded; for example a value of 2 opens the third group.
     */
    private void setUpAdapterDate() {
        if (isBundleProduct) {
            headerAdapter.updateData(mProduct.getMBundleProductTitlesList(), mProduct.getSelectedBundleProductSizesList());
            mAdapter.updatedate(mProduct.getBundleProductSizes(), mProduct.getMBundleProductTitlesList(), mProduct.getSelectedBundleProductSizesList());
        } else {
            headerAdapter.updateData(mProduct.getMSetProductTitlesList(), mProduct.getSelectedProductSizesList());
            mAdapter.updatedate(mProduct.getAvailableConfigAndSetProductSizes(), mProduct.getMSetProductTitlesList(), mProduct.getSelectedProductSizesList());
        }
        mLevelOneExpandableListview.expandGroupWithAnimation(currentSelectedTab);
    }

    private void getProductSizes() {
        // Shown before each request, including every retry, and dismissed in the callback on
        // success and failure alike.
        baseActivity.showProgressDialog();
        getApp().getProductServices().getProductSizes(mProduct, mBundleProductIds, new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int code, String message) {
                // The dialog is dismissed while the activity is still held. The result is dropped
                // if the fragment is detached or the activity is gone. UI work is posted to the
                // main thread.
                if (baseActivity != null) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseActivity.dismissProgressDialog();
                            if (!isAdded()) {
                                return;
                            }
                            // On success the adapters are refilled from mProduct; on failure the
                            // error bar's retry runs this whole method again.
                            if (status) {
                                setUpAdapterDate();
                            } else {
                                showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        getProductSizes();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void addToCart() {
        // Passes the product and the isFromWishList argument to the host.
        callback.addItemToCart(mProduct, mIsFromWishList);
    }

    @Override
    public void isSizeUpdated(boolean isDataChanged, boolean isDataAdded, int level1Position) {
        // Both adapters redraw because both show the product's selected-size list.
        headerAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        callback.highlightOrDisableAddToCartCta(mProduct, isDataAdded);
        // After a size is added in an expanded group that is not the last one, focus moves to the
        // next group. With 3 titles the bound is 3 - 1 = 2: adding in group 1 collapses 1 and
        // expands 2, adding in group 2 changes nothing, and -1 is ignored.
        if (isDataAdded && level1Position != -1 && level1Position < (isBundleProduct ? mProduct.getMBundleProductTitlesList().size() : mProduct.getMSetProductTitlesList().size()) - 1 && mLevelOneExpandableListview.isGroupExpanded(level1Position)) {
            mLevelOneExpandableListview.collapseGroupWithAnimation(level1Position);
            mLevelOneExpandableListview.expandGroupWithAnimation(level1Position + 1);
        }
    }

    /**
     * Implemented by the host activity and obtained by the cast in onAttach; isAllSelected
     * receives isSizeUpdated's isDataAdded.
     */
    public interface IUpdateDataUi {
        void highlightOrDisableAddToCartCta(ZProductDetails product, boolean isAllSelected);

        void addItemToCart(ZProductDetails product, boolean isFromWishList);
    }
}
