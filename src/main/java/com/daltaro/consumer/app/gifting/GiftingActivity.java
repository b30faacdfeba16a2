/*
 * Runs the gift card screen, which has an occasion grid, a looping occasion carousel, a terms/FAQ
 * list, a footer and a fragment container. onCreate reads the intent extras and fetches the
 * occasions list from the gifting service. On success it builds all the views and shows the
 * received-card fragment (type 24). One click listener handles the send button, the bulk purchase
 * entries and the occasion cells, either swapping fragments into the container or switching
 * between the main layout and the bulk purchase frame. The occasions list held by the service is
 * the shared state that each setup step reads, and onDestroy empties it and sets it to null.
 */
package com.daltaro.consumer.app.gifting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.NavigationDrawerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.expandablelistview.FixedHeightCustomExpListView;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;
import com.daltaro.consumer.app.home.BulkPurchases;
import com.daltaro.consumer.app.home.CarouselPagerAdapter;
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.gifting.GiftingOccasions;
import com.daltaro.consumer.service.model.gifting.TncFaqChildModel;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftingActivity extends NavigationDrawerActivity {

    @BindView(R.id.send_gift_card)
    public CustomRoundTextView sendGiftCard;

    @BindView(R.id.gifting_main_layout)
    public RelativeLayout mainGiftingLayout;

    @BindView(R.id.nsv_gifting_main)
    public NestedScrollView giftingMainScrollView;

    @BindView(R.id.occasion_recycle_view)
    public RecyclerView occasion_recycle_view;

    @BindView(R.id.elv_tnc_faq)
    public FixedHeightCustomExpListView mTncFaqList;

    @BindView(R.id.viewpager)
    public HorizontalLoopViewPager horizontalLoopViewPager;

    @BindView(R.id.app_footer_layout)
    public LinearLayout footerLl;

    @BindView(R.id.bluk_purchase)
    public CustomTextView blukPurchase;

    @BindView(R.id.bulk_order_button)
    public CustomRoundTextView bulkOrderButton;

    @BindView(R.id.bulk_purchases_frame)
    public FrameLayout bulkPurchaseFrame;

    @BindView(R.id.gift_card_title)
    public CustomTextView giftCardTitle;

    @BindView(R.id.appbarLayout)
    public AppBarLayout titltBar;


    public Bundle mBundle;
    /**
     * -1 means the intent carried no "fragment_type" extra.
     */
    public int mFragmentType = -1;
    public String mUserComingFrom = null;
    /**
     * Set only when the send fragment (type 23) is launched, and null before that, so occasion
     * taps do nothing beyond the carousel until then.
     */
    public ChangeNoteBackground changeNoteBackgroundListener;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.acitivity_gifting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getIntent());
        showBackNavigationIcon();
    }

    /**
     * Missing extras leave the defaults. For type 24 a layout listener scrolls the main scroll
     * view past every view above the fragment content whenever the grid's height changes. For
     * example, heights of 100, 400, 300, 50, 60 and 150 px scroll to y = 1060. The listener is
     * attached before the grid gets its adapter, so the grid growing once the data loads triggers
     * the scroll.
     */
    private void getBundleParams(Intent intent) {
        mBundle = intent.getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("user_coming_from"))
                mUserComingFrom = mBundle.getString("user_coming_from");
            if (mBundle.containsKey("fragment_type")) {
                mFragmentType = mBundle.getInt("fragment_type");
                if (mFragmentType == 24) {
                    occasion_recycle_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Only a change in bottom edge triggers the scroll, so repeated
                            // layouts of the same height do not scroll again.
                            if (oldBottom != bottom)
                                giftingMainScrollView.smoothScrollTo(0, (sendGiftCard.getHeight() + occasion_recycle_view.getHeight() + horizontalLoopViewPager.getMeasuredHeight() + blukPurchase.getHeight() + giftCardTitle.getHeight() + titltBar.getHeight()));
                        }
                    });
                }
            }
        }
    }

    /**
     * The progress dialog is dismissed before the destroyed check, so it closes even when the
     * screen is gone.
     */
    private void getData() {
        showProgressDialog();
        getApp().getGiftingService().getOccasionsList(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int errorMessageId, String errorMessage) {
                GiftingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // onDestroy has released the views if the screen closed during the load.
                        if (isDestroyed()) {
                            return;
                        }
                        if (status) {
                            // The views are set up from the loaded occasions before the
                            // received-card fragment is shown.
                            setUpData();
                            launchFragment(24, new Bundle());
                        } else {
                            showErrorSnackBarLayout(errorMessageId, errorMessage, new BaseActivity.IRetryListener() {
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

    private void init(Intent intent) {
        // The extras are read first so the type-24 layout listener exists before the load fills
        // the grid.
        getBundleParams(intent);
        getData();
    }

    /**
     * This runs only from setUpData, so these buttons respond only after the occasions have
     * loaded.
     */
    private void initListners() {
        sendGiftCard.setOnClickListener(onClickListener);
        blukPurchase.setOnClickListener(onClickListener);
        bulkOrderButton.setOnClickListener(onClickListener);

    }

    /**
     * The occasion grid adapter is given this same listener, so taps on occasion cells arrive here
     * with their GiftingOccasions as the view tag.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send_gift_card:
                    Bundle args = new Bundle();
                    // The first occasion whose default-active flag is set is chosen, and index 0
                    // is used otherwise. Flags [false, true, true] give 1, and all false give 0.
                    // With an empty list nothing happens and the button stays visible.
                    int selectedPosition = 0;

                    if (getApp().getGiftingService().getGiftingOccasionsArrayList().size() > 0) {
                        for (int i = 0; i < getApp().getGiftingService().getGiftingOccasionsArrayList().size(); i++) {

                            if (getApp().getGiftingService().getGiftingOccasionsArrayList().get(i).getDefaultActive()) {
                                selectedPosition = i;
                                break;
                            } else {
                                selectedPosition = 0;
                            }
                        }
                        // The send button is hidden while the send fragment is shown;
                        // onBackPressed makes it visible again.
                        sendGiftCard.setVisibility(View.GONE);
                        args.putParcelable("occassion", getApp().getGiftingService().getGiftingOccasionsArrayList().get(selectedPosition));
                        launchFragment(23, args);

                        AnalyticsManager.giftCardSendClicked(getApp().getGiftingService().getGiftingOccasionsArrayList().get(selectedPosition).getOccasionTitle());
                    }
                    break;
                case R.id.bluk_purchase:
                case R.id.bulk_order_button:
                    // The bulk purchase frame is made to fill its parent in place of the main
                    // layout, and onBackPressed switches them back.
                    mainGiftingLayout.setVisibility(View.GONE);
                    bulkPurchaseFrame.setVisibility(View.VISIBLE);
                    bulkPurchaseFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    Fragment bulkPurchasesFragment = new BulkPurchases();
                    bulkPurchasesFragment.setArguments(new Bundle());
                    fragmentTransaction(R.id.bulk_purchases_frame, bulkPurchasesFragment, true, 5);
                    AnalyticsManager.bulkOrderPageOpen();
                    break;
                case R.id.occasion_tv:
                    if (v.getTag() != null) {
                        GiftingOccasions giftingOccasions = (GiftingOccasions) v.getTag();
                        // The carousel is moved to the tapped occasion, the button's
                        // call-to-action text is updated, and the occasion is passed to the send
                        // fragment if one is listening.
                        horizontalLoopViewPager.setCurrentItem(giftingOccasions.getItemPosition());
                        sendGiftCard.setText(giftingOccasions.getCtaText());
                        AnalyticsManager.giftCardOccasionChanged(giftingOccasions.getOccasionTitle());
                        if (changeNoteBackgroundListener != null)
                            changeNoteBackgroundListener.selectedNoteBackground(giftingOccasions);
                    }
                    break;
            }
        }
    };


    /**
     * Type 24 puts the received-card fragment in the content container with false as the third
     * argument. Type 23 uses true and also registers the send fragment as the background listener.
     * Any other value does nothing.
     */
    private void launchFragment(int fragmentType, Bundle bundle) {
        switch (fragmentType) {
            case 24:
                Fragment fragment = new ReceivedGiftCardFragment();
                fragment.setArguments(bundle);
                fragmentTransaction(R.id.fragment_content, fragment, false, 5);
                break;
            case 23:
                SendGiftCardFragment sendGiftCardFragment = new SendGiftCardFragment();
                changeNoteBackgroundListener = sendGiftCardFragment;
                sendGiftCardFragment.setArguments(bundle);
                fragmentTransaction(R.id.fragment_content, sendGiftCardFragment, true, 5);
                break;
        }
    }

    /**
     * The listeners are attached after the views they affect are built, and this all runs only on
     * a successful load.
     */
    private void setUpData() {
        setUpOccassionInfo();
        setUpReceviedCardInfo();
        setUpFooterInfo();
        initListners();
        setUpTncFaqList();
    }

    private void setUpFooterInfo() {
        // Old views are removed first, so a second successful load does not stack two footers.
        footerLl.removeAllViews();
        View footerLayout = getLayoutInflater().inflate(R.layout.view_daltaro_footer_layout, null);
        AppFooterViewHolder appFooterViewHolder = new AppFooterViewHolder(footerLayout, this);
        footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_app_background));
        footerLl.addView(footerLayout);
    }

    private void setUpOccassionInfo() {
        OccasionsGridAdapter mAdapter = new OccasionsGridAdapter(this, getApp().getGiftingService().getGiftingOccasionsArrayList(), onClickListener);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        occasion_recycle_view.setLayoutManager(mLayoutManager);
        occasion_recycle_view.setAdapter(mAdapter);

    }

    private void setUpReceviedCardInfo() {
        // Swiping is disabled, so the carousel moves only through occasion taps. The occasions are
        // copied into a new ArrayList<Object>, the element type CarouselPagerAdapter takes, so
        // clearing the service list later does not empty this copy.
        horizontalLoopViewPager.setBoundaryCaching(true);
        horizontalLoopViewPager.setBoundaryLooping(true);
        horizontalLoopViewPager.setSwipeDisable(true);
        ArrayList<Object> list = new ArrayList<>(getApp().getGiftingService().getGiftingOccasionsArrayList());
        CarouselPagerAdapter adapter = new CarouselPagerAdapter(GiftingActivity.this, list);
        horizontalLoopViewPager.setAdapter(adapter);
        // The cast requires the carousel's parent to be a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) horizontalLoopViewPager.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The height follows the screen width at a fixed ratio: a 1080 px width gives 1080 /
        // 1.4204545 ≈ 760.3, truncated to 760 px.
        layoutParams.height = (int) (layoutParams.width / 1.4204545f);
        new StringBuilder("width : ").append(layoutParams.width).append("height : ").append(layoutParams.height).toString();
        horizontalLoopViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Builds two expandable groups keyed by the first two header strings, so the header array
     * needs at least two entries.
     */
    private void setUpTncFaqList() {

        String[] data = getResources().getStringArray(R.array.gift_card_tnc_faq_list_data);
        HashMap<String, ArrayList<TncFaqChildModel>> tncFaqChildList = new HashMap<>();

        String[] productNameArray = getResources().getStringArray(R.array.gift_card_faq_child_list_data);
        String[] productDescArray = getResources().getStringArray(R.array.gift_card_faq_sub_child_list_data);
        ArrayList<TncFaqChildModel> TnCChildArrayList = new ArrayList<>();

        // Titles and descriptions are paired by index, so the description array must be at least
        // as long as the title array, or this throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < productNameArray.length; index++) {
            TncFaqChildModel tncFaqChildModel = new TncFaqChildModel();
            tncFaqChildModel.setChildTitle(productNameArray[index]);
            tncFaqChildModel.setChildDescription(productDescArray[index]);
            tncFaqChildModel.setSelected(false);
            tncFaqChildModel.setSingleChild(false);
            TnCChildArrayList.add(tncFaqChildModel);
        }

        String[] arrayProductName = new String[]{
                getString(R.string.gift_card_tnc_child_data)
        };

        ArrayList<TncFaqChildModel> faqChildArrayList = new ArrayList<>();

        // The second group holds a single child with the terms text, an empty description and
        // singleChild set to true.
        for (int index = 0; index < arrayProductName.length; index++) {
            TncFaqChildModel tncFaqChildModel = new TncFaqChildModel();
            tncFaqChildModel.setChildTitle(arrayProductName[index]);
            tncFaqChildModel.setChildDescription("");
            tncFaqChildModel.setSelected(false);
            tncFaqChildModel.setSingleChild(true);
            faqChildArrayList.add(tncFaqChildModel);
        }

        // Because this is a HashMap keyed by header text, two equal headers would leave only the
        // second group's children.
        tncFaqChildList.put(data[0], TnCChildArrayList);
        tncFaqChildList.put(data[1], faqChildArrayList);
        TncFaqAdapter mTncFaqAdapter = new TncFaqAdapter(GiftingActivity.this, data, tncFaqChildList);
        mTncFaqList.setAdapter(mTncFaqAdapter);

        // The group is expanded or collapsed here, and returning true consumes the click so the
        // list does not toggle it a second time.
        mTncFaqList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (mTncFaqList.isGroupExpanded(groupPosition))
                    mTncFaqList.collapseGroup(groupPosition);
                else
                    mTncFaqList.expandGroup(groupPosition);
                return true;
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The views are restored before super.onBackPressed handles the back press, so the main
        // screen is visible again whatever that call does.
        if (!sendGiftCard.isShown()) {
            sendGiftCard.setVisibility(View.VISIBLE);
        }
        if (bulkPurchaseFrame.getVisibility() == View.VISIBLE || bulkPurchaseFrame.isShown()) {
            mainGiftingLayout.setVisibility(View.VISIBLE);
            bulkPurchaseFrame.setVisibility(View.GONE);
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        // The service's gift card order flag is reset when leaving by back.
        if (getApp().getGiftingService().isGiftCardOrder) {
            getApp().getGiftingService().isGiftCardOrder = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The send fragment listener is released with the screen.
        if (changeNoteBackgroundListener != null)
            changeNoteBackgroundListener = null;
        // The grid's layout manager, recycled views and adapter are released, and the field is set
        // to null.
        if (occasion_recycle_view != null) {
            occasion_recycle_view.setLayoutManager(null);
            occasion_recycle_view.getRecycledViewPool().clear();
            occasion_recycle_view.setAdapter(null);
            occasion_recycle_view.removeAllViewsInLayout();
            occasion_recycle_view.removeAllViews();
            occasion_recycle_view = null;
        }
        // The list is emptied before its reference is set to null, which also empties it for any
        // other holder of the same list object. The next instance of this screen then reloads it.
        if (getApp().getGiftingService().getGiftingOccasionsArrayList() != null) {
            getApp().getGiftingService().getGiftingOccasionsArrayList().clear();

        }
        getApp().getGiftingService().setGiftingOccasionsArrayList(null);

    }

    /**
     * Does the same restore as onBackPressed and returns true only if the bulk purchase frame was
     * showing.
     */
    private boolean popBulkPurchase() {
        if (bulkPurchaseFrame.getVisibility() == View.VISIBLE || bulkPurchaseFrame.isShown()) {
            mainGiftingLayout.setVisibility(View.VISIBLE);
            bulkPurchaseFrame.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implemented by SendGiftCardFragment, which receives each occasion tapped in the grid while
     * it is the registered listener.
     */
    public interface ChangeNoteBackground {
        void selectedNoteBackground(GiftingOccasions object);
    }

}
