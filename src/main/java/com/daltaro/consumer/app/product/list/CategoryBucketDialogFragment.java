/*
 * Shows a dialog of category buckets whose cues the user can toggle, then either applies or
 * discards those choices. init loads CategoryInfusionData from the arguments or the filter
 * services. It copies the original cue map and the bucket list so that edits land on copies, then
 * hands the data to a CategoryBucketAdapter. Cue taps in the adapter flow back through
 * selectedCueListener into updateSelectedCueArray, which drops the previous bucket when a cue from
 * a new bucket is selected. Apply writes the copies back into the data, Close and Back leave them
 * unapplied, and onDismiss reports dataUpdated to the completion listener.
 */
package com.daltaro.consumer.app.product.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.DialogDataUpdateListener;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.product.listeners.ScrollToSelectedPosition;
import com.daltaro.consumer.app.product.listeners.SelectedCueListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CategoryBucketDialogFragment extends DialogBaseFragment implements View.OnClickListener {
    private View rootView;
    private Dialog dialog;
    private CategoryInfusionData categoryInfusionData;
    private LinearLayoutManager linearLayoutManager;
    private CategoryBucketAdapter categoryBucketAdapter;
    private ScrollToSelectedPosition mScrollListner;
    private IDialogActionCompleteListener mIDialogActionCompleteListener;
    private boolean isFromListing;
    /**
     * Reported to the completion listener on dismiss. Any cue tap and Apply set it to true; Close
     * and Back reset it to false.
     */
    private boolean dataUpdated = false;
    private DialogDataUpdateListener dialogDataUpdateListener = new DialogDataUpdateListener() {
        @Override
        public void setStatus(boolean status) {
            dataUpdated = status;
        }
    };
    /**
     * Working selection, keyed by bucket name. init replaces it with a copy of the original cues
     * and installs it as the data's selected cues, so both names refer to one map.
     */
    private LinkedHashMap<String, ArrayList<CategoryInfusionData.Cue>> localSelectedCues = new LinkedHashMap<>();
    /**
     * Working copy of the buckets that the adapter displays; Apply installs it as the data's
     * bucket list.
     */
    private ArrayList<CategoryInfusionData.Bucket> localBucketList = new ArrayList<>();
    private SelectedCueListener selectedCueListener = new SelectedCueListener() {
        @Override
        public void selectedCue(String selectedBucketCueName, CategoryInfusionData.Cue cueNameSelected) {
            updateSelectedCueArray(selectedBucketCueName, cueNameSelected);
        }
    };
    /**
     * Besides scrolling, it records the position the adapter last reported, so Apply can forward
     * it to the outer scroll listener.
     */
    private ScrollToSelectedPosition mScrollToSelectedPosition = new ScrollToSelectedPosition() {
        @Override
        public void ScrollToPosition(int position) {
            bucketPosition = position;
            mRecyclerView.smoothScrollToPosition(position);
        }
    };
    private int bucketPosition;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_apply)
    TextView mApplyAction;
    @BindView(R.id.view_clearall)
    TextView mClearAction;
    @BindView(R.id.view_close)
    TextView mCloseView;

    /**
     * init calls methods on getArguments(), so callers must pass a non-null bundle.
     */
    public static CategoryBucketDialogFragment newInstance(Bundle args) {
        CategoryBucketDialogFragment fragment = new CategoryBucketDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        this.rootView = View.inflate(getLocalActivity(), R.layout.fragment_category_bucket_explore, null);
        dialog.setContentView(this.rootView);
        ButterKnife.bind(this, this.dialog);
        init();
    }

    @Override
    public void init() {
        super.init();
        Bundle args = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so the first bucket is selected by
        // default.
        bucketPosition = args.getInt("bucket_click_position");
        // Analytics events fire only when the origin string equals this value, ignoring case.
        if (args.containsKey("user_coming_from"))
            isFromListing = args.getString("user_coming_from").equalsIgnoreCase("Product_listing");
        if (args.containsKey("all_buckets")) {
            categoryInfusionData = (CategoryInfusionData) args.getSerializable("all_buckets");
        } else {
            categoryInfusionData = getApp().getFilterServices().getCategoryInfusionData();
        }

        // Work on copies so that closing without applying leaves the original data untouched
        localSelectedCues = copyCueMap(categoryInfusionData.getOriginalCues());
        // Because the data's selected cues and the local map are the same object, edits in
        // updateSelectedCueArray show up in the data at once.
        categoryInfusionData.setSelectedCues(localSelectedCues);
        categoryInfusionData.setSelectedBucketList(copyBucketList());
        this.linearLayoutManager = new LinearLayoutManager(getLocalActivity());
        setScreenTitle(getString(R.string.category_shop_by));
        categoryBucketAdapter = new CategoryBucketAdapter(getLocalActivity(), dialogDataUpdateListener);
        categoryBucketAdapter.setSelectedCueListener(selectedCueListener);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(categoryBucketAdapter);
        categoryBucketAdapter.setData(categoryInfusionData, bucketPosition);
        linearLayoutManager.scrollToPosition(bucketPosition);
        categoryBucketAdapter.setScrollListner(mScrollToSelectedPosition);
        mApplyAction.setOnClickListener(this);
        mClearAction.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        dialog.onBackPressed();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back discards edits the same way Close does. Returning false lets the dialog's
                // own key handling continue.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dataUpdated = false;
                    CategoryBucketDialogFragment.this.dismiss();
                }
                return false;
            }
        });
        checkSelectionAvailable();
        sendAnalyticsBucketsEvent(AnalyticsModel.CategoryListActions.VIEWED);
    }

    /**
     * Copies each bucket's name, description, image and cues, using the Cue copy constructor, into
     * localBucketList. It clears the list first, so repeated calls don't append twice. The
     * returned list is the field itself, not a separate copy.
     */
    private ArrayList<CategoryInfusionData.Bucket> copyBucketList() {
        localBucketList.clear();
        for (int i = 0; i < categoryInfusionData.getBucketsList().size(); i++) {
            CategoryInfusionData.Bucket bucket = categoryInfusionData.getBucketsList().get(i);
            CategoryInfusionData.Bucket copyBucket = new CategoryInfusionData.Bucket();
            copyBucket.setName(bucket.getName());
            copyBucket.setDescription(bucket.getDescription());
            copyBucket.setImage(bucket.getImage());
            ArrayList<CategoryInfusionData.Cue> copiedCues = new ArrayList<>();
            for (int j = 0; j < bucket.getCuesList().size(); j++) {
                copiedCues.add(new CategoryInfusionData.Cue(bucket.getCuesList().get(j)));
            }
            copyBucket.setCuesList(copiedCues);
            localBucketList.add(copyBucket);
        }
        return localBucketList;
    }

    /**
     * Builds a new LinkedHashMap with the same key order whose lists hold Cue copies. The
     * instanceof checks are false only for null, so an entry with a null list is dropped and null
     * cues are skipped.
     */
    private LinkedHashMap<String, ArrayList<CategoryInfusionData.Cue>> copyCueMap(LinkedHashMap<String, ArrayList<CategoryInfusionData.Cue>> selectedCues) {
        Set<Map.Entry<String, ArrayList<CategoryInfusionData.Cue>>> set = selectedCues.entrySet();
        Iterator<Map.Entry<String, ArrayList<CategoryInfusionData.Cue>>> iterator = set.iterator();
        LinkedHashMap<String, ArrayList<CategoryInfusionData.Cue>> copiedLinkedHashMap = new LinkedHashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<CategoryInfusionData.Cue>> copyEntry = iterator.next();
            if (copyEntry.getValue() instanceof ArrayList) {
                ArrayList<CategoryInfusionData.Cue> cloneCues = new ArrayList<>();
                ArrayList<CategoryInfusionData.Cue> originalCues = copyEntry.getValue();
                for (int j = 0; j < originalCues.size(); j++) {
                    if (originalCues.get(j) instanceof CategoryInfusionData.Cue) {
                        CategoryInfusionData.Cue cueClone = new CategoryInfusionData.Cue(originalCues.get(j));
                        cloneCues.add(cueClone);
                    }
                }
                copiedLinkedHashMap.put(copyEntry.getKey(), cloneCues);
            }
        }
        return copiedLinkedHashMap;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_apply:
                // Apply makes the working buckets and the selection map the data's real ones, so
                // the next init copies from them.
                categoryInfusionData.setBucketsList(localBucketList);
                categoryInfusionData.setOriginalCues(localSelectedCues);
                dataUpdated = true;
                // The outer listener receives the last position the adapter reported for the
                // selected row, or the initial argument if no bind reported one.
                if (mScrollListner != null)
                    mScrollListner.ScrollToPosition(bucketPosition);

                dismiss();
                break;
            case R.id.view_clearall:
                // Empties the selection and unselects every cue in the working buckets. Passing -1
                // then matches no row, so every cue grid collapses on rebind.
                clearSelectedInfusionData();
                categoryBucketAdapter.setSelectedPosition(-1);
                categoryBucketAdapter.notifyDataSetChanged();
                checkSelectionAvailable();
                sendAnalyticsBucketsEvent(AnalyticsModel.CategoryListActions.CLEAR_ALL);
                break;
            case R.id.view_close:
                dataUpdated = false;
                dismiss();
                break;
        }

    }

    /**
     * Fires only when the dialog was opened from product listing. A clear-all also sets the
     * model's applied cue count to zero before the event is sent.
     */
    public void sendAnalyticsBucketsEvent(AnalyticsModel.CategoryListActions action) {
        if (isFromListing) {
            if (action == AnalyticsModel.CategoryListActions.CLEAR_ALL) {
                getApp().getFilterServices().getProductListObject().getCategoryListModel().appliedCuesCount = 0;
            }
            AnalyticsManager.bucketsCuesInteracted(getApp().getFilterServices().getProductListObject().getCategoryListModel(), action);
        }
    }

    /**
     * On every call, sets the clear action's active colour and enables it, whatever the selection
     * holds.
     */
    public void checkSelectionAvailable() {

        mClearAction.setBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_very_dark_gray_shade_two));
        mClearAction.setEnabled(true);

    }

    /**
     * Runs after the adapter has flipped the cue's flag, so isSelected() is already the new state.
     * For example, with {Tea: [a]} selected and cue b of bucket Coffee newly selected, Coffee is
     * not a key. Every Tea cue in localBucketList is unselected, Tea is removed, and the map
     * becomes {Coffee: [b]}.
     */
    public void updateSelectedCueArray(String selectedBucketCueName, CategoryInfusionData.Cue cueNameSelected) {
        ArrayList<CategoryInfusionData.Cue> selectedCues = this.localSelectedCues.get(selectedBucketCueName);
        if (cueNameSelected.isSelected()) {
            if (selectedCues == null) {
                selectedCues = new ArrayList<>();
                // Only one bucket may hold selected cues: deselect the previous bucket's cues
                if (this.localSelectedCues.size() > 0) {
                    // The first key must name a bucket in localBucketList. indexOf finds it
                    // through Bucket.equals against a probe that carries only the name.
                    CategoryInfusionData.Bucket mBucket = new CategoryInfusionData.Bucket();
                    mBucket.setName(String.valueOf(this.localSelectedCues.keySet().toArray()[0]));
                    int index = localBucketList.indexOf(mBucket);
                    for (CategoryInfusionData.Cue cue : localBucketList.get(index).getCuesList()) {
                        cue.setSelected(false);
                    }
                    this.localSelectedCues.remove(this.localSelectedCues.keySet().toArray()[0]);
                }
                this.localSelectedCues.put(selectedBucketCueName, selectedCues);
            }

            selectedCues.add(cueNameSelected);
        } else {
            // Deselection rebuilds the bucket's list without the cues whose names match, ignoring
            // case. An empty result removes the key, so no bucket is left holding an empty list.
            ArrayList<CategoryInfusionData.Cue> appliedCues = new ArrayList();
            if (selectedCues != null && selectedCues.size() > 0) {

                for (int i = 0; i < selectedCues.size(); i++) {
                    CategoryInfusionData.Cue cue = selectedCues.get(i);
                    if (!cue.getName().equalsIgnoreCase(cueNameSelected.getName()))
                        appliedCues.add(cue);
                }
            }

            this.localSelectedCues.put(selectedBucketCueName, appliedCues);
            if (appliedCues.size() == 0)
                this.localSelectedCues.remove(selectedBucketCueName);
        }
        checkSelectionAvailable();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIDialogActionCompleteListener != null)
            mIDialogActionCompleteListener.setHiddenState(this, dataUpdated);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.Buckets);
    }

    /**
     * Touches only the working copies; the original data changes only when Apply is pressed.
     */
    public void clearSelectedInfusionData() {
        localSelectedCues.clear();
        for (CategoryInfusionData.Bucket bucket : localBucketList) {
            for (CategoryInfusionData.Cue cue : bucket.getCuesList()) {
                cue.setSelected(false);
            }
        }
    }

    /**
     * Compares the first key of each map, ignoring case; both maps must be non-empty, or
     * toArray()[0] throws.
     */
    private boolean isDataUpdated() {
        String actualSelectedCue = (String) this.categoryInfusionData.getSelectedCues().keySet().toArray()[0];
        String mLocalSelectedCue = (String) this.localSelectedCues.keySet().toArray()[0];
        return !actualSelectedCue.equalsIgnoreCase(mLocalSelectedCue);

    }

    /**
     * This outer listener receives the last selected bucket position when Apply is pressed.
     */
    public void setBucketScrollListener(ScrollToSelectedPosition mScrollListner) {
        this.mScrollListner = mScrollListner;
    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener mIDialogActionCompleteListener) {
        this.mIDialogActionCompleteListener = mIDialogActionCompleteListener;
    }
}
