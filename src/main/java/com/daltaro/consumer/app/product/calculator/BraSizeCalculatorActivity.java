/*
 * Runs a four-page bra size wizard. After the band and cup size limits are fetched, it builds a
 * pager adapter and either restores previously saved sizes and jumps to the result page, or starts
 * at the first page. Next and previous buttons move the non-swipeable pager. Each move refreshes
 * the four step indicators, the button labels and the isValidated gate, which the adapter also
 * toggles through enableNextActionListener. Reaching the last page requests the bra size for the
 * chosen band and cup, stores the result in shared preferences, then asks for the number of
 * products in that size. Clicks from pages and the error dialog come back through onClickListener
 * to restart the flow or leave it.
 */
package com.daltaro.consumer.app.product.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.BraCalcStepLayout;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.viewpager.ExtendedNonSwipeableViewPager;
import com.daltaro.consumer.app.product.listeners.HideOrShowView;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.UIUtil;

public class BraSizeCalculatorActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Extra key and value put in the bundle that the quiz link hands to launchDiscover.
     */
    private final static String USER_COMING_FROM = "user_coming_from";
    private final static String BRA_CALCULATOR_FLOW = "bra_calculator";
    /**
     * Shared preference keys under which getBraSize stores the chosen band size, cup size and
     * returned bra size; changeScreenOffset and getProductBasedOnRecommendedSize read them back.
     */
    private static final String BAND_SIZE = "bra_cal_band_size";
    private static final String CUP_SIZE = "bra_cal_cup_size";
    private static final String BRA_SIZE = "bra_cal_size";

    /**
     * Collection id sent both to the product count query and to the product list opened from the
     * see-collection link.
     */
    private static int BRA_CALCULATOR_COLLECTION_ID = 1530;
    @BindView(R.id.view_option_layout) public View mOptionsLayout;
    @BindView(R.id.view_apply) public CustomTextView mNext;
    @BindView(R.id.view_clearall) public CustomTextView mPrevious;
    /**
     * Four step indicators indexed by pager position 0 to 3; updateView writes a state into one of
     * them.
     */
    @BindViews({R.id.bra_calc_step_one, R.id.bra_calc_step_two, R.id.bra_calc_step_three, R.id.bra_calc_step_four})
    public BraCalcStepLayout[] mBraCalcStepLayouts;
    @BindView(R.id.viewpager) public ExtendedNonSwipeableViewPager mViewPager;
    @BindView(R.id.view_close) public SVGIconTextView mViewClose;
    @BindView(R.id.cardview_title_bar) public CardView mtitle;
    /**
     * Assigned only when getBandAndCupSizeInfo succeeds, so every size and paging call that reads
     * it depends on that fetch.
     */
    public BraSizeCalViewPagerAdapter pagerAdapter;
    /**
     * Button labels indexed by page position in updateButtonActionViews, so each array needs an
     * entry for pages 0 through 3.
     */
    public String[] nextStrings;
    public String[] previousStrings;
    /**
     * Gate for the next button: showNextView does nothing while it is false; the adapter listener,
     * updateButtonActionViews and showPreviousView set it.
     */
    public boolean isValidated = true;
    /**
     * Step indicator row whose visibility the adapter switches through hideOrShowView.
     */
    public LinearLayout mStepsLayout;

    public Activity mActivity;
    /**
     * Called by the adapter when input on the current page becomes valid or invalid; it greys or
     * highlights the next button and sets the gate to match.
     */
    public BraSizeCalViewPagerAdapter.EnableNextActionListener enableNextActionListener = new BraSizeCalViewPagerAdapter.EnableNextActionListener() {
        @Override
        public void setEnabled(Boolean enabled) {
            if (enabled == false){
                mNext.setBackgroundColor(getColorValue(R.color.color_very_light_gray_shade_two));
            }else{
                mNext.setBackgroundColor(getColorValue(R.color.color_accent));
            }
            isValidated=enabled;
        }
    };

    /**
     * Size query string built in getProductBasedOnRecommendedSize and reused as
     * banner_query_params when the collection is opened; null until that method runs.
     */
    public String size = null;

    /**
     * Error dialog from promtInvalidInputDialog; its button click reaches the default branch
     * below.
     */
    public AlertDialog mAlertDialog;
    public HideOrShowView hideOrShowView = new HideOrShowView() {
        @Override
        public void setViewVisiblity(boolean isVisible) {
            if (isVisible == true) {
                mStepsLayout.setVisibility(View.VISIBLE);
            } else {
                mStepsLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Click handler shared by the adapter's pages and the error dialog.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.recalculate:
                    // Restarts at the band size page. The current page's step (the result page)
                    // goes back to the state used for steps ahead, the pager jumps to page 1, and
                    // next stays disabled until the adapter reports a valid band size.
                    mOptionsLayout.setVisibility(View.VISIBLE);
                    updateView(0,mViewPager.getCurrentItem());
                    mViewPager.setCurrentItem(1);
                    updateStepIndicatorState(1);
                    updateButtonActionViews(1,false);
                    break;
                case R.id.see_collection:
                    // Opens the product list for the calculator collection, filtered by the
                    // recommended size string.
                    bundle.putString("categoryid", String.valueOf(BRA_CALCULATOR_COLLECTION_ID));
                    bundle.putInt("product_offset", 10);
                    bundle.putString("banner_query_params", size);
                    launchProductListActivity(bundle,1);
                    break;
                case R.id.fit_take_quiz_tv:
                    AnalyticsModel.AnalyticsNmtFitcodeModel model = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                    model.source ="Bra size calculator";
                    AnalyticsManager.nmtFitcodeEvent(BraSizeCalculatorActivity.this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_CLICKED, model);
                    // Logs the fitcode click, then opens discover tagged with the calculator flow.
                    bundle.putString(USER_COMING_FROM, BRA_CALCULATOR_FLOW);
                    launchDiscover(bundle);
                    break;
                // Logs the same analytics event as the quiz link, but opens the fit zone screen
                // with an empty bundle.
                case R.id.fit_quiz_completed_layout:
                    AnalyticsModel.AnalyticsNmtFitcodeModel nmtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                    nmtFitcodeModel.source = "Bra size calculator";
                    AnalyticsManager.nmtFitcodeEvent(BraSizeCalculatorActivity.this, AnalyticsModel.FitcodeEvents.NMT_FITCODE_CLICKED, nmtFitcodeModel);
                    launchFitzoneActivity(bundle);
                    break;
                default:
                    // Any other id is treated as the error dialog's button. When a dialog exists,
                    // it is cancelled and the flow restarts at the band size page, exactly as with
                    // recalculate.
                    if(mAlertDialog!=null){
                        mOptionsLayout.setVisibility(View.VISIBLE);
                        mAlertDialog.cancel();
                        updateView(0,mViewPager.getCurrentItem());
                        mViewPager.setCurrentItem(1);
                        updateStepIndicatorState(1);
                        updateButtonActionViews(1,false);
                    }
            }
        }
    };
    /**
     * Set from the recalculate_size extra; when true, saved sizes are ignored and the flow starts
     * fresh.
     */
    public boolean isRecalculate = false;

    // Restores saved band and cup sizes, or starts again at the first step
    private void changeScreenOffset() {

        // Both values must be present to count as saved; otherwise both sizes stay 0 and the
        // fresh-start branch runs.
        String savedBandSize = SharedPreferenceUtils.readString(this, BAND_SIZE, "", true);
        String savedCupSize = SharedPreferenceUtils.readString(this, CUP_SIZE, "", true);

        int cupSizeStoredInPref = 0, bandSizeStoredInPref = 0;
        if (!AppUtils.isNullOrEmpty(savedCupSize) && !AppUtils.isNullOrEmpty(savedBandSize)) {
            cupSizeStoredInPref = Integer.parseInt(savedCupSize);
            bandSizeStoredInPref = Integer.parseInt(savedBandSize);
        }

        // Recalculate takes priority over saved values: page 0 with next enabled, and -1 in the
        // adapter for both sizes.
        if (isRecalculate) {
            updateButtonActionViews(0, true);
            updateStepIndicatorState(0);
            mNext.setBackgroundColor(getColorValue(R.color.color_accent));
            pagerAdapter.setBandSize(-1);
            pagerAdapter.setCupSize(-1);
        } else if (cupSizeStoredInPref != 0 && bandSizeStoredInPref != 0) {
            pagerAdapter.setBandSize(bandSizeStoredInPref);
            pagerAdapter.setCupSize(cupSizeStoredInPref);
            // With saved sizes, for example band 34 and cup 3, steps 0 to 2 get the completed
            // state. Moving the indicator to step 3 calls getBraSize again with the restored
            // sizes, before the pager itself is set to page 3.
            for (int i = 0; i < 3; i++) {
                updateView(2, i);
            }
            updateButtonActionViews(3,true);
            updateStepIndicatorState(3);
            mViewPager.setCurrentItem(3);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIUtil.hideKeyboard(BraSizeCalculatorActivity.this);
                }
            }, 300);
        } else {
            updateButtonActionViews(0, true);
            updateStepIndicatorState(0);
            mNext.setBackgroundColor(getColorValue(R.color.color_accent));
            pagerAdapter.setBandSize(-1);
            pagerAdapter.setCupSize(-1);
        }
    }

    /**
     * Fetches the band and cup size limits. Only on success is the adapter created, given the
     * listeners and limits, attached to the pager and positioned by changeScreenOffset. On failure
     * the message is shown and the pager stays without an adapter.
     */
    private void getBandAndCupSizeInfo() {
        showProgressDialog();
        getApp().getDiscoverServices().getBandAndCupSizeApi("daltaro", new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean success, int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (success) {
                            pagerAdapter = new BraSizeCalViewPagerAdapter(BraSizeCalculatorActivity.this, enableNextActionListener);
                            pagerAdapter.setOnClickListener(onClickListener);
                            pagerAdapter.setViewHideListner(hideOrShowView);
                            pagerAdapter.setMaxAndMinSizes(getApp().getDiscoverServices().getBraMeasurementThersholds());
                            mViewPager.setAdapter(pagerAdapter);
                            // An offscreen limit of 3 keeps all four pages created, so input on
                            // earlier pages survives paging.
                            mViewPager.setOffscreenPageLimit(3);
                            changeScreenOffset();
                        } else {
                            AppUtils.showToast(BraSizeCalculatorActivity.this, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the bra size for the given band and cup. On success, any message other than success
     * is still shown as a toast, the previous step is marked completed and the adapter shows the
     * result. The sizes and result are then stored under the preference keys, analytics event 4 is
     * sent and the product count is requested. On failure the message goes to the error dialog.
     */
    private void getBraSize(final int userUsedBandSize, final int userUsedCupSize) {
        showProgressDialog();
        getApp().getDiscoverServices().getBraSize(userUsedBandSize, userUsedCupSize, "daltaro", new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean success, int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (success) {
                            if (!message.equalsIgnoreCase("success")) {
                                AppUtils.showToast(BraSizeCalculatorActivity.this, message);
                            }
                            // Marks the page before the current one with the completed state;
                            // skipped on page 0.
                            if (mViewPager.getCurrentItem() - 1 >= 0) {
                                updateView(2, mViewPager.getCurrentItem() - 1);
                            }
                            pagerAdapter.
                                    setTextAfterUserSelectedSizes(userUsedBandSize, userUsedCupSize, getApp().getDiscoverServices().getBraSize());

                            // Stored so that changeScreenOffset can jump straight to the result on
                            // a later visit.
                            SharedPreferenceUtils.writeString(mActivity, CUP_SIZE,
                                    String.valueOf(userUsedCupSize), true);
                            SharedPreferenceUtils.writeString(mActivity, BAND_SIZE,
                                    String.valueOf(userUsedBandSize), true);
                            SharedPreferenceUtils.writeString(mActivity, BRA_SIZE,
                                    getApp().getDiscoverServices().getBraSize(), true);
                            SharedPreferenceUtils.writeBoolean(mActivity, "is_user_used_bra_calculator", true, true);
                            SharedPreferenceUtils.writeBoolean(mActivity,"update_fitzone",true);
                            AnalyticsManager.braCalculatorEvent(getApplicationContext(), 4);
                            getProductBasedOnRecommendedSize();
                        } else {
                            promtInvalidInputDialog(message);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Reads only the recalculate_size extra; when extras are absent, isRecalculate stays false.
     */
    private void getBundleParameters() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("recalculate_size")) {
                    isRecalculate = bundle.getBoolean("recalculate_size");
                }
            }
        }
    }

    private void getProductBasedOnRecommendedSize() {
            // Builds the size query from the stored bra size, trimming it and encoding spaces; for
            // example, a stored 34 B gives ?size=34%20B. The calculator collection is then queried
            // with it.
            size = new StringBuilder("?size=")
                    .append(SharedPreferenceUtils.readString(mActivity, BRA_SIZE, "", true))
                    .toString().trim().replace(" ", "%20");

            getApp().getFilterServices().getProductList(String.valueOf(BRA_CALCULATOR_COLLECTION_ID), 0, size, 10, new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean success, int code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (null == BraSizeCalculatorActivity.this) {
                                return;
                            }
                            // A non-empty message is read as the record count: for example, 12
                            // sets 12 records found and turns the recommendation on. An empty
                            // message or a failure turns it off.
                            if (success) {
                                if (AppUtils.isNullOrEmpty(message)) {
                                    pagerAdapter.setRecommendedProductSize(false);
                                } else {
                                    pagerAdapter.setNoOfRecordsFound(Integer.parseInt(message));
                                    pagerAdapter.setRecommendedProductSize(true);
                                }
                            } else {
                                pagerAdapter.setRecommendedProductSize(false);
                            }
                        }
                    });
                }
            });
    }

    private void init() {
        // getBundleParameters runs before the fetch starts, so isRecalculate is already set when
        // changeScreenOffset runs in the fetch callback.
        getBundleParameters();
        getBandAndCupSizeInfo();
        mActivity = BraSizeCalculatorActivity.this;
        mStepsLayout = findViewById(R.id.quiz_steps_layout);
        setScreenTitle(mActivity.getResources().getString(R.string.bra_size_calculator));
        nextStrings = getResources().getStringArray(R.array.brasize_next);
        previousStrings = getResources().getStringArray(R.array.brasize_previous);
        // Analytics event 1 marks entry to the first page.
        AnalyticsManager.braCalculatorEvent(getBaseContext(), 1);
        mViewPager.addOnPageChangeListener(this);
        initListeners();
    }

    private void initListeners() {
        mNext.setOnClickListener(this);
        mPrevious.setOnClickListener(this);
        mViewClose.setOnClickListener(this);
    }
    /**
     * Shows an OK dialog with the error, whose click goes to onClickListener. It is skipped while
     * the activity is finishing, and any exception is only printed.
     */
    private void promtInvalidInputDialog(String error){
        try{
            if(!isFinishing()) {
                mAlertDialog = AppUtils.getOkDialog(this,error, onClickListener );
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves forward one page when the gate allows it. The gate is closed first so a second tap
     * cannot advance twice, and the bound of 4 stops page 3 from moving further. Pages 1 and 2
     * reopen the gate only if the adapter already holds a valid band or cup size; page 3 leaves
     * next disabled, and its indicator update starts getBraSize.
     */
    private void showNextView() {
        if (!isValidated) {
            return;
        }
        isValidated = false;
        UIUtil.hideKeyboard(this);
        if(mViewPager.getCurrentItem()+1 < 4) {    //To handle next when currentItem=3 and viewpager count=4
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
        updateStepIndicatorState(mViewPager.getCurrentItem());

        if(mViewPager.getCurrentItem() == 1){
            if(pagerAdapter.isBandSizeValidated()){    //To enable next on band size selection
                updateButtonActionViews(mViewPager.getCurrentItem(),true);
            }else{
                updateButtonActionViews(mViewPager.getCurrentItem(),false);
            }
        }else if(mViewPager.getCurrentItem() == 2){
            if(pagerAdapter.isCupSizeValidated()){   //To enable next on cup size selection
                updateButtonActionViews(mViewPager.getCurrentItem(),true);
            }else{
                updateButtonActionViews(mViewPager.getCurrentItem(),false);
            }
        }else {
            updateButtonActionViews(mViewPager.getCurrentItem(),false);
        }
    }

    /**
     * Steps back one page with next enabled. On page 0 it falls through to onBackPressed, which
     * then leaves the activity.
     */
    private void showPreviousView() {
        if (mViewPager.getCurrentItem() - 1 >= 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            UIUtil.hideKeyboard(this);
            updateButtonActionViews(mViewPager.getCurrentItem(),true);
            updateStepIndicatorState(mViewPager.getCurrentItem());
            if (mViewPager.getCurrentItem() == 0){
                isValidated = true;
                mNext.setBackgroundColor(getColorValue(R.color.color_accent));
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Sets the labels for page pos together with the next button's color and the gate, so color
     * and gate agree after every call.
     */
    private void updateButtonActionViews(int pos,boolean isEnabled) {
        isValidated = false;
        mNext.setText(nextStrings[pos]);
        mPrevious.setText(previousStrings[pos]);
        mNext.setBackgroundColor(getColorValue(R.color.color_very_light_gray_shade_two));
        if(isEnabled) {
            isValidated = true;
            mNext.setBackgroundColor(getColorValue(R.color.color_accent));
        }
        mNext.setFocusable(true);
        mPrevious.setFocusable(true);
    }

    /**
     * Gives the step after position the state for steps ahead, position the current state, and the
     * page before the pager's current item the completed state. Position 3 hides the options bar
     * and requests the bra size, so each arrival at the result page triggers a fetch.
     */
    private void updateStepIndicatorState(int position) {
        int nextPosition = position + 1;
        if (nextPosition < 4) {
            updateView(0, nextPosition);
        }
        updateView(1, position);
        if (mViewPager.getCurrentItem() - 1 >= 0) {
            updateView(2, mViewPager.getCurrentItem() - 1);
        }
        mOptionsLayout.setVisibility(position == 3 ? View.GONE  : View.VISIBLE);
        if(position == 3){
            getBraSize(pagerAdapter.getBandSize(), pagerAdapter.getCupSize());
        }
    }


    /**
     * Callers use viewState 0 for the step ahead, 1 for the current step and 2 for completed
     * steps; position must be 0 to 3.
     */
    private void updateView( int viewState,int position) {
        mBraCalcStepLayouts[position].setViewState(viewState);
    }

    public int getColorValue(int colorResourcId) {
        return ContextCompat.getColor(this, colorResourcId);
    }

    /**
     * From page 0 or the result page, the back key leaves the activity with a slide-down
     * animation; from pages 1 and 2 it steps back one page.
     */
    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() == 0 || mViewPager.getCurrentItem() == 3) {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
        } else {
            showPreviousView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_apply:
                showNextView();
                break;

            case R.id.view_clearall:
                showPreviousView();
                break;

            // Close calls the superclass directly, so it leaves from any page instead of stepping
            // back.
            case R.id.view_close:
                super.onBackPressed();
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_bra_size_calculator;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Unregisters the page listener added in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.removeOnPageChangeListener(this);
    }

    /**
     * Logs event position+1 for pages 0 to 2; the result page's event 4 is sent instead by
     * getBraSize after a successful size fetch.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 3){}
        else {
            AnalyticsManager.braCalculatorEvent(getApp(), position+1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**
     * Resets the screen title each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setScreenTitle(getString(R.string.bra_size_calculator));
            }
        });
    }
}
