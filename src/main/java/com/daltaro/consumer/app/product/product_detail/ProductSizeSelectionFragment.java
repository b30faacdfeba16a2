/*
 * Shows the sizes of a set product's first title in an expandable list and reports size choices
 * and add-to-cart requests back to the hosting activity. onAttach captures the host, and
 * onViewCreated runs init once. init reads the fragment arguments, builds a header and, unless in
 * see-sizes mode, a footer of size-help links. It then either fetches sizes from the product
 * service or builds the adapter straight away. The adapter calls back through
 * AddItemToCartCallback, and those calls are forwarded to the host's IUpdateDataUi methods.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.YouTubePlayerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;
import com.daltaro.consumer.app.wishlist.AddItemToCartCallback;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

/**
 * The host must be a BaseActivity that implements IUpdateDataUi, and initObjects also casts it to
 * ProductBundleSizeSelectionActivity.
 */
public class ProductSizeSelectionFragment extends BaseFragment implements AddItemToCartCallback {
    @BindView(R.id.sizes_expandable_list_view)
    public CustomExpListView expandableListView;
    public Unbinder mUnbinder = null;

    public View mHeaderView;
    public View mFooterView;
    public TextView mOssLabel;
    public ZProductDetails mProduct;
    public BaseActivity baseActivity;

    public ProductTitles productTitles;
    public String mCategoryName;
    public String mCategoryConfigSku;
    public int mCurrentTab;
    public RelativeLayout mSizeHelp;
    public RelativeLayout mSizeChart;
    public RelativeLayout mMeasureUrself;
    public RelativeLayout mFindYourBestBraSizeAndStyle;
    public RelativeLayout mSpeakToSpecialist;
    public boolean mIsFromWishList;
    public SelectSizeExpListAdapter mAdapter;
    /**
     * Read from the "seeSizes" argument. When true, no footer is built, the header's help view is
     * invisible, and the alternate out-of-stock label is used.
     */
    public boolean mSeeSizes;
    public IUpdateDataUi callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement the interface or does
        // not extend BaseActivity.
        callback = (IUpdateDataUi) context;
        baseActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_select_size);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag makes binding and init run once per fragment instance, so a later view creation
        // does not add a second header or footer to the list.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the fragment's references to the unbinder and the adapter when it is destroyed.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder = null;
        }

        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        // The "product" argument must be present, because init dereferences mProduct right after
        // this. Missing "seeSizes" or "isFromWishList" keys leave their false defaults.
        if (bundle != null && bundle.containsKey("product")) {
            mProduct = (ZProductDetails) bundle.getSerializable("product");
            LogUtils.d("Selcted size on bundle " + mProduct.getSelectedProductSizesList());
        }

        if (bundle != null && bundle.containsKey("seeSizes")) {
            mSeeSizes = bundle.getBoolean("seeSizes");
        }

        if (bundle != null && bundle.containsKey("isFromWishList")) {
            mIsFromWishList = bundle.getBoolean("isFromWishList");
        }
    }

    private void getProductSizes() {
        // The progress dialog is shown before the asynchronous request; on success initObjects
        // then reads the sizes from mProduct.
        baseActivity.showProgressDialog();
        getApp().getProductServices().getProductSizes(mProduct, null, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int responseCode, final String message) {
                final Activity activity = getActivity();
                // The callback can arrive after the fragment is detached; getActivity is then null
                // and nothing more runs.
                if (activity == null) {
                    return;
                }
                // The result is posted to the UI thread because it touches the dialog, the list
                // and the adapter.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.dismissProgressDialog();

                        if (status) {
                            initObjects();
                            AnalyticsModel.SimilarColorsAndSizes similarColorsAndSizes = new AnalyticsModel.SimilarColorsAndSizes();
                            similarColorsAndSizes.itemName = mProduct.getName();
                            similarColorsAndSizes.category = mProduct.getMainCategoryName();
                            similarColorsAndSizes.interactionType = AnalyticsModel.ColorsAndSizeInteractionType.SEE_SIZES;
                            AnalyticsManager.similarColorsOrSeeSizes(similarColorsAndSizes);
                        } else {
                            // Retry calls getProductSizes again, which shows the dialog and
                            // repeats the whole request.
                            showErrorSnackBarLayout(responseCode, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getProductSizes();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void initListeners() {
        expandableListView.setSmoothScrollbarEnabled(true);
    }

    private void initObjects() {
        // Only the first set title is used. Its config SKU keys both the sizes map and the
        // selected-sizes map, and with no titles nothing is built.
        if (mProduct.getMSetProductTitlesList().size() > 0) {
            productTitles = mProduct.getMSetProductTitlesList().get(0);
            mCategoryName = productTitles.getCategoryName();
            mCategoryConfigSku = productTitles.getCategoryConfigSku();
        } else {
            return;
        }

        productTitles = mProduct.getMSetProductTitlesList().get(0);
        // The adapter receives only the size list stored under this title's config SKU.
        mAdapter = new SelectSizeExpListAdapter(getLocalActivity(), productTitles, mProduct.getAvailableConfigAndSetProductSizes().get(productTitles.getCategoryConfigSku()), mProduct);
        mAdapter.setAddToCartListener(this);

        // This cast requires the host to be a ProductBundleSizeSelectionActivity, and it throws
        // otherwise.
        ProductBundleSizeSelectionActivity productBundleSizeSelectionActivity = (ProductBundleSizeSelectionActivity) getLocalActivity();

        mAdapter.setFromViewSizeCta(productBundleSizeSelectionActivity.isFromViewSizeCta);
        expandableListView.setAdapter(mAdapter);
        mAdapter.isItemClickable(true);

        // -1 for both positions stands for no earlier choice. The adapter receives the positions
        // either way, so it can mark a stored selection.
        int selectedParentPosition = -1, selectedChildPosition = -1;
        LogUtils.d("Selcted size on surface " + mProduct.getSelectedProductSizesList());
        if (mProduct.getSelectedProductSizesList().get(mCategoryConfigSku) != null) {
            ProductSizeObject productSize = mProduct.getSelectedProductSizesList().get(mCategoryConfigSku);
            LogUtils.d("size selection productSize : " + productSize);
            selectedParentPosition = productSize.getParentExpandablePosition();
            selectedChildPosition = productSize.getChildExpandablePosition();
        }
        mAdapter.setPreviousSelectedChildPosition(selectedParentPosition, selectedChildPosition);
        // The group of a stored selection is expanded. Without one, a map whose only key is "MORE
        // SIZES" (ignoring case) has group 0 expanded instead.
        if (selectedParentPosition != -1) {
            expandableListView.expandGroupWithAnimation(selectedParentPosition);
        } else if (mProduct.getAvailableConfigAndSetProductSizes().size() == 1 && ((String) mProduct.getAvailableConfigAndSetProductSizes().keySet().toArray()[0]).equalsIgnoreCase("MORE SIZES")) {
            expandableListView.expandGroupWithAnimation(0);
        }

        // This check runs regardless of a stored selection, so with one selected group and a lone
        // "MORE SIZES" key, both that group and group 0 are expanded.
        if (mProduct.getAvailableConfigAndSetProductSizes().size() == 1 && ((String) mProduct.getAvailableConfigAndSetProductSizes().keySet().toArray()[0]).equalsIgnoreCase("MORE SIZES")) {
            expandableListView.expandGroupWithAnimation(0);
        }

        showHideSizeChartOptions();
    }

    private void initViews() {
        // The header is always added, and it must be added before an adapter is set on the list.
        mHeaderView = LayoutInflater.from(getLocalActivity()).inflate(R.layout.out_of_stock_header, null);
        mSizeHelp = mHeaderView.findViewById(R.id.size_help);
        expandableListView.addHeaderView(mHeaderView);
        mSizeHelp.setOnClickListener(onClickListener);
        mOssLabel = mHeaderView.findViewById(R.id.oss_label);
        // The footer is built only outside see-sizes mode. Otherwise mSizeChart and the other
        // footer rows stay null, which showHideSizeChartOptions checks for.
        if (!mSeeSizes) {
            mSizeHelp.setVisibility(View.VISIBLE);
            mOssLabel.setText(getString(R.string.out_of_stock));
            mFooterView = LayoutInflater.from(getLocalActivity()).inflate(R.layout.select_size_footer, null);
            mSizeChart = mFooterView.findViewById(R.id.size_chart);
            mFindYourBestBraSizeAndStyle = mFooterView.findViewById(R.id.find_your_best_bra_size_and_style);
            mMeasureUrself = mFooterView.findViewById(R.id.measure_yourself);
            mSpeakToSpecialist = mFooterView.findViewById(R.id.speak_to_specialist);
            expandableListView.addFooterView(mFooterView);
            mSizeChart.setOnClickListener(onClickListener);
            mFindYourBestBraSizeAndStyle.setOnClickListener(onClickListener);
            mMeasureUrself.setOnClickListener(onClickListener);
            mSpeakToSpecialist.setOnClickListener(onClickListener);
            String mainCategoryName = mProduct.getMainCategoryName();
            // The measure-yourself row shows only when the main category is "Bra" or "Bras",
            // ignoring case; mainCategoryName must not be null here.
            boolean isBra = mainCategoryName.equalsIgnoreCase("Bra") || mainCategoryName.equalsIgnoreCase("Bras");
            mMeasureUrself.setVisibility(isBra ? View.VISIBLE : View.GONE);
        } else {
            mSizeHelp.setVisibility(View.INVISIBLE);
            mOssLabel.setText(getString(R.string.out_of_stock2));
        }
    }

    private void showHideSizeChartOptions() {
        if (mProduct != null) {
            // The chart row and the help view show only when a non-empty chart URL exists for the
            // current config SKU. Otherwise help becomes INVISIBLE, so it keeps its space.
            String sizeChartUrl = mProduct.getSizeChartValue().get(mCategoryConfigSku);
            if (AppUtils.isNullOrEmpty(sizeChartUrl)) {
                // In see-sizes mode mSizeChart is null, so this block is skipped and the help view
                // keeps the visibility set in initViews.
                if (mSizeChart != null && mSizeHelp != null) {
                    mSizeChart.setVisibility(View.GONE);
                    mSizeHelp.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mSizeChart != null && mSizeHelp != null) {
                    mSizeChart.setVisibility(View.VISIBLE);
                    mSizeHelp.setVisibility(View.VISIBLE);
                }
            }
        }

        // When the current config's size entry holds exactly one element, group 0 is expanded so
        // the option shows without a tap.
        if (mProduct != null && mProduct.getAvailableConfigAndSetProductSizes().size() > 0 && mProduct.getAvailableConfigAndSetProductSizes().get(mCategoryConfigSku).size() == 1) {
            expandableListView.expandGroup(0);
        }
    }

    private void LaunchSizeChart(String sizeChartUrl) {
        // An analytics event is logged, and then the URL is passed to the static page screen under
        // the "type" key.
        AnalyticsManager.sizeChartViewed(mProduct.getName(), mProduct.getSku(), mProduct.getMainCategoryName(), sizeChartUrl);

        final Bundle bundle = new Bundle();
        bundle.putString("type", sizeChartUrl);
        bundle.putString("user_coming_from", "user_coming_from_size_chart");

        // The screen title is the category name, unless that name is null or "UNKNOWN" (ignoring
        // case), in which case it is empty.
        if (mCategoryName != null) {
            if (!mCategoryName.equalsIgnoreCase("UNKNOWN")) {
                bundle.putString("screeen_title", mCategoryName);
            } else {
                bundle.putString("screeen_title", "");
            }
        } else {
            bundle.putString("screeen_title", "");
        }

        bundle.putInt("fragment_type", 1);

        ((BaseActivity) getLocalActivity()).launchStaticPageActivity(bundle, 8);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every header and footer row shares this listener, so the action is chosen by the
            // clicked view's id.
            switch (v.getId()) {
                case R.id.size_chart:
                    // The chart opens only when both the chart map and the URL for the current
                    // config SKU are non-null.
                    if (mProduct.getSizeChartValue() != null) {
                        if (mProduct.getSizeChartValue().get(mCategoryConfigSku) != null) {
                            String sizeChartUrl = mProduct.getSizeChartValue().get(mCategoryConfigSku);
                            LaunchSizeChart(sizeChartUrl);
                        }
                    }
                    break;
                case R.id.find_your_best_bra_size_and_style:
                    final AnalyticsModel.AnalyticsNmtFitcodeModel analyticsNmtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                    analyticsNmtFitcodeModel.source = "Size surface";
                    AnalyticsManager.nmtFitcodeEvent(getActivity(), AnalyticsModel.FitcodeEvents.NMT_FITCODE_CLICKED, analyticsNmtFitcodeModel);

                    Bundle bundle = new Bundle();
                    bundle.putString("user_coming_from", "pdp");
                    ((BaseActivity) getLocalActivity()).launchDiscover(bundle);
                    break;
                case R.id.measure_yourself:
                    ((BaseActivity) getLocalActivity()).launchActivity(YouTubePlayerActivity.class, null, 8);
                    break;
                case R.id.speak_to_specialist:
                    callToDaltaro(getLocalActivity().getResources().getString(R.string.support_phone_no_srt));
                    break;
                case R.id.size_help:
                    // Scrolls to the list's last position, where the footer with the size-help
                    // rows sits when it was added.
                    expandableListView.smoothScrollToPosition(expandableListView.getAdapter().getCount() - 1);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void isSizeUpdated(boolean isVisible, boolean isSizeUpdated, int currentTabPosition) {
        callback.highlightOrDisableAddToCartCta(mProduct, isSizeUpdated);
    }

    /**
     * Host contract: one call adds the current product to the cart, and the other enables or
     * disables the add-to-cart button.
     */
    public interface IUpdateDataUi {
        void addItemToCart(ZProductDetails product, boolean isFromWishList);

        void highlightOrDisableAddToCartCta(ZProductDetails product, boolean isEnabled);
    }

    @Override
    public void addToCart() {
        // Forwards the wish-list flag read from the arguments along with the product.
        callback.addItemToCart(mProduct, mIsFromWishList);
    }

    public void init() {
        // Order matters: initViews reads mSeeSizes and mProduct, and initObjects relies on the
        // footer views that initViews creates.
        getBundleParameters();
        initViews();
        initListeners();
        // An empty sizes map triggers the network fetch, and initObjects then runs from its
        // callback; otherwise the list is built at once.
        if (mProduct.getAvailableConfigAndSetProductSizes().size() <= 0) {
            getProductSizes();
        } else {
            initObjects();
        }
    }
}
