/*
 * Shows a product's full-screen images in a looping view pager with a circle indicator, starting
 * at the index passed in its arguments, and closes through the activity's back action. Setup runs
 * once in onViewCreated: ButterKnife binds the views, then getBundleParameters, initViews and
 * initObjects run in that order, because the adapter needs both mProduct and the bound pager. Each
 * page change resets zoom on the pager's images. onDestroy removes the listener and adapter and
 * then unbinds the views.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.TouchImageView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;
import com.daltaro.consumer.app.home.CarouselPagerAdapter;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

public class ProductFullScreenFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    public HorizontalLoopViewPager mViewPager;
    @BindView(R.id.indicator)
    public CircleIndicator mIndicator;
    @BindView(R.id.view_close)
    public SVGIconTextView mClose;
    @BindView(R.id.cardview_title_bar)
    public CardView mTitleBarLayout;
    public CarouselPagerAdapter carouselPagerAdapter;
    /**
     * Only onPageSelected does work. The other two callbacks are left empty.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any exception during the zoom reset is caught and printed so it does not escape the
            // pager's callback.
            try {
                // Reset zoom on the images of all pages the pager keeps, including the current one
                for (int c = 0; c < mViewPager.getChildCount(); c++) {
                    View view = mViewPager.getChildAt(c);
                    TouchImageView touchImageView = null;
                    // A child without an imgProductDisplay view gives null and is skipped.
                    if (view != null) touchImageView = view.findViewById(R.id.imgProductDisplay);
                    if (touchImageView != null && touchImageView.isZoomed()) {
                        touchImageView.resetZoom();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public ZProductDetails mProduct;
    public int mPosition = 0;

    public Unbinder unbinder;

    /**
     * Order matters: getBundleParameters must fill mProduct before initObjects reads it. With no
     * "product" argument, mProduct stays null and initObjects throws NullPointerException.
     */
    private void init() {

        getBundleParameters();
        initViews();
        initObjects();
    }

    private void initObjects() {
        // The adapter gets the product's full-screen image list and a reference to the pager.
        // zoomImage(true) is set on it before it is attached.
        carouselPagerAdapter = new CarouselPagerAdapter(getLocalActivity(), mProduct.getProductShotImagesFullScreenImages());
        carouselPagerAdapter.setViewPager(mViewPager);
        carouselPagerAdapter.zoomImage(true);
        mViewPager.setAdapter(carouselPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        // Moves, with smooth scrolling, to the index from the arguments, which defaults to 0. The
        // page listener is registered only after this jump.
        mViewPager.setCurrentItem(mPosition, true);
        mViewPager.addOnPageChangeListener(onPageChangeListener);

    }

    private void initViews() {
        hideToolBar();
        // The title bar card and its inner header layout are set to black, and the close icon is
        // tinted white.
        mTitleBarLayout.setBackgroundColor(getLocalActivity().getResources().getColor(R.color.color_black));
        LinearLayout header = mTitleBarLayout.findViewById(R.id.title_bar_parent_layout);
        header.setBackgroundColor(Color.BLACK);
        mClose.setTextColor(ContextCompat.getColor(getLocalActivity(), R.color.color_white));
    }

    /**
     * A missing bundle or missing keys leave the defaults: mProduct null and mPosition 0.
     */
    public void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("product"))
                mProduct = (ZProductDetails) bundle.getSerializable("product");
            if (bundle.containsKey("selected_position"))
                mPosition = bundle.getInt("selected_position");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater,container,savedInstanceState, R.layout.fragment_product_fullscreen);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited hasInitializedRootView flag makes binding to rootView and init run only on
        // the first onViewCreated. Later calls skip them, so views are not bound twice and the
        // page listener is not added again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            unbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    @OnClick(R.id.view_close)
    public void onClick(View view) {
        // getActivity() is null once the fragment is detached, so a late click then does nothing.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the listener and detaches the adapter before the pager reference is dropped.
        // Because mViewPager and onPageChangeListener are nulled, this block runs at most once.
        if(mViewPager != null && onPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(onPageChangeListener);
            if(carouselPagerAdapter != null )
                carouselPagerAdapter = null;
            mViewPager.setAdapter(null);
            mViewPager=null;
            onPageChangeListener = null;
        }
        // unbinder is nulled after use because the binding's unbind throws if called a second
        // time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
