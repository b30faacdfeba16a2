/*
 * Shows a dialog where the user toggles style filters in a grid built from the shared filter
 * data's style map. Toggles and clear-all update the selected-filter map in place. Apply compares
 * the selected list with the snapshot taken in `init` to decide whether anything changed. Close
 * and back push the snapshots taken in `init` back into the filter data. Clear-all deselects
 * everything and reloads the filter lists from the service. `setupDialog` inflates the layout,
 * binds the views and then calls `init`, and `onDismiss` reports the changed flag to the
 * registered listener.
 */
package com.daltaro.consumer.app.product.filters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StylesDialogFragment extends DialogBaseFragment implements View.OnClickListener {

    @BindView(R.id.view_close)
    public TextView mCloseView;
    @BindView(R.id.view_apply)
    public TextView mApplyAction;
    @BindView(R.id.view_clearall)
    public TextView mClearAction;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * Read from the shared filter data in `init`; toggles and clear-all write straight into
     * `mSelectedFiltersMap`.
     */
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mFiltersMap;
    /**
     * The selected filters as they stood when the dialog opened; apply compares against this list.
     */
    public ArrayList<String> mSimpleSelectedFiltersList;
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mSelectedFiltersMap;
    /**
     * Taken in `init` by `Filter.copyFilterMap` and written back by `revertAndClose`.
     */
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mOriginalStyleFilterMap;
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mOriginalAllFilterMap;

    public Dialog dialog;
    public IDialogActionCompleteListener mIDialogActionCompleteListener;
    public StylesDataAdapter stylesDataAdapter;

    public View rootView;
    /**
     * `getStyleList` clears and refills this same list, and it is the instance handed to the
     * adapter.
     */
    public FilterArrayList<Filter.FilterAttribute> styleArray = new FilterArrayList<>();

    public String categoryId;
    public String searchQuery;
    public String queryParams;
    /**
     * Reported in `onDismiss`; only apply with a different selection sets it to true.
     */
    public boolean ARE_FILTERS_UPDATED;

    public View.OnClickListener onStyleItemSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the attribute set in onBindViewHolder. The model flag is flipped and the
            // view state is set from it so they stay in step.
            final Filter.FilterAttribute filterAttribute = (Filter.FilterAttribute)v.getTag();
            filterAttribute.setSelected(!filterAttribute.isSelected());
            v.setSelected(filterAttribute.isSelected());
            Filter.updateSelectedFilterArray(false, filterAttribute, mSelectedFiltersMap);
        }
    };

    /**
     * Missing keys leave the matching field null, and a null `searchQuery` makes `getFiltersList`
     * use the category route.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        // newInstance may be called without arguments
        if (bundle == null)
            return;
        if(bundle.containsKey("search_query")) {
            searchQuery = getArguments().getString("search_query");
        }

        if (bundle.containsKey("categoryid")) {
            categoryId = bundle.getString("categoryid");
        }

        if(bundle.containsKey("banner_query_params")) {
            queryParams = bundle.getString("banner_query_params");
        }
    }

    /**
     * Flattens every group of `mFiltersMap` in the map's insertion order. For example, group A
     * with 2 attributes and group B with 3 give a list of 5 items with A's first. An empty map
     * gives an empty list.
     */
    final FilterArrayList<Filter.FilterAttribute> getStyleList()
    {
        styleArray.clear();
        LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> map = mFiltersMap;
        for (int i = 0; i < map.size(); i++)
            styleArray.addAll(map.get(map.keySet().toArray()[i]));
        return styleArray;
    }

    /**
     * With a null bundle, no arguments are set and `getBundleParameters` returns early.
     */
    public static StylesDialogFragment newInstance(Bundle bundle) {
        StylesDialogFragment fragment = new StylesDialogFragment();
        if(bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores both maps from the snapshots, rebuilds their selected maps, and rebuilds the size
     * filter objects from the snapshot's "size" group. The flag is cleared first so `onDismiss`
     * reports no change.
     */
    private void revertAndClose()
    {
        ARE_FILTERS_UPDATED = false;
        getApp().getFilterServices().getFilterData().setStyleFilterMap(mOriginalStyleFilterMap);
        Filter.generateSelectedFilterMap(mOriginalStyleFilterMap, getApp().getFilterServices().getFilterData().getSelectedStyleFilterMap());
        getApp().getFilterServices().getFilterData().setAllFiltersMap(mOriginalAllFilterMap);
        Filter.generateSelectedFilterMap(mOriginalAllFilterMap, getApp().getFilterServices().getFilterData().getSelectedAllFilterMap());
        getApp().getFilterServices().getFilterData().generateSizeFilterObjects(mOriginalAllFilterMap.get("size"));
        dismiss();
    }

    /**
     * Does nothing when the product list has no category list model.
     */
    final void sendStylesAnalyticsEvent(AnalyticsModel.CategoryListActions action)
    {
        AnalyticsModel.AnalyticsCategoryListModel categoryListModel = getApp().getFilterServices().getProductListObject().getCategoryListModel();

        if(categoryListModel == null)
            return;
        AnalyticsManager.stylesInteracted(categoryListModel,action);
    }


    /**
     * Returns whether at least one attribute was deselected; clear-all reloads only in that case.
     * Null entries are skipped.
     */
    public boolean clearStyles()
    {
        boolean loadFilters = false;
        for(int i =0 ;i <styleArray.size() ;i++)
        {
            Filter.FilterAttribute filterAttribute = styleArray.get(i);
            if(filterAttribute!=null && filterAttribute.isSelected())
            {
                filterAttribute.setSelected(false); //for Reset in Style filter
                Filter.updateSelectedFilterArray(false, filterAttribute, mSelectedFiltersMap);
                loadFilters = true ;
            }
        }
        return loadFilters;
    }

    /**
     * A search query takes precedence over the category id and query params; the two branches
     * differ only in the service call. The progress dialog shown here is dismissed in the
     * callback, which runs on the UI thread. On success the adapter is refilled from the updated
     * style map. On failure the snackbar's retry calls this method again with the same
     * `isDismiss`.
     */
    public void getFiltersList(final boolean isDismiss)
    {
        if(searchQuery != null) {
            ((BaseActivity)getLocalActivity()).showProgressDialog();
            getApp().getFilterServices().getSearchFiltersList(searchQuery, new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean status,final int errorCode,final String errorMessage) {
                    getLocalActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Returns early if the fragment is no longer added, so no views or the
                            // adapter are touched after dismissal.
                            if(!isAdded())
                                return;
                            ((BaseActivity)getLocalActivity()).dismissProgressDialog();
                            if (status) {
                                stylesDataAdapter.updateAdapter(getStyleList());
                                sendStylesAnalyticsEvent(AnalyticsModel.CategoryListActions.CLEAR_ALL);
                                if(isDismiss)
                                    dismiss();
                            } else {
                                showErrorSnackBarLayout(rootView,errorCode,errorMessage, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        getFiltersList(isDismiss);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
        else {
            ((BaseActivity)getLocalActivity()).showProgressDialog();
            getApp().getFilterServices().getFiltersList(categoryId,queryParams,new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean status,final int errorCode,final String errorMessage) {
                    getLocalActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!isAdded())
                                return;
                            ((BaseActivity)getLocalActivity()).dismissProgressDialog();
                            if (status) {
                                stylesDataAdapter.updateAdapter(getStyleList());
                                sendStylesAnalyticsEvent(AnalyticsModel.CategoryListActions.CLEAR_ALL);
                                if(isDismiss)
                                    dismiss();

                            } else {
                                showErrorSnackBarLayout(rootView,errorCode,errorMessage,new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        getFiltersList(isDismiss);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs from `setupDialog` after the views are bound, because it uses `mRecyclerView` and the
     * action views.
     */
    @Override
    public void init() {
        super.init();
        ARE_FILTERS_UPDATED = false;
        getBundleParameters();
        setScreenTitle(getString(R.string.style_by));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getLocalActivity(), 2));

        mFiltersMap         = getApp().getFilterServices().getFilterData().getStyleFilterMap();
        mSelectedFiltersMap = getApp().getFilterServices().getFilterData().getSelectedStyleFilterMap();
        mOriginalStyleFilterMap = Filter.copyFilterMap(getApp().getFilterServices().getFilterData().getStyleFilterMap());
        mOriginalAllFilterMap = Filter.copyFilterMap(getApp().getFilterServices().getFilterData().getAllFilterMap());
        mSimpleSelectedFiltersList = new ArrayList<>();
        // Fills the snapshot that apply compares against.
        Filter.generateSimpleSelectedFilterList(mSelectedFiltersMap,mSimpleSelectedFiltersList);
        // The adapter receives the same `styleArray` instance that `getStyleList` later refills.
        stylesDataAdapter = new StylesDataAdapter(getLocalActivity(),getStyleList());
        stylesDataAdapter.setOnStyleItemSelectedListener(onStyleItemSelectedListener);

        mRecyclerView.setAdapter(stylesDataAdapter);

        mApplyAction.setOnClickListener(this);
        mClearAction.setOnClickListener(this);
        mCloseView.setOnClickListener(this);

        // Back reverts and closes; returning false leaves the key event unconsumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revertAndClose();
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.view_apply: {
                FilterArrayList<String> updatedFiltersList = new FilterArrayList<>();
                Filter.generateSimpleSelectedFilterList(mSelectedFiltersMap,updatedFiltersList);

                // Apply keeps the in-place changes. A toggle that is later undone leaves the two
                // lists equal, so it counts as no change.
                ARE_FILTERS_UPDATED = !mSimpleSelectedFiltersList.equals(updatedFiltersList);
                dismiss();
                break;
            }
            case R.id.view_clearall: {
                // Clear-all keeps the dialog open (`isDismiss` false) and reloads only when
                // something was deselected.
                if(clearStyles())
                    getFiltersList(false);
                break;
            }
            case R.id.view_close:
                revertAndClose();
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on every dismissal, whether it came from apply, close or back.
        DaltaroApplication.stylesFlipSates.clear();
        if(mIDialogActionCompleteListener!=null)
        {
            mIDialogActionCompleteListener.setHiddenState(this, ARE_FILTERS_UPDATED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.Styles);
        sendStylesAnalyticsEvent(AnalyticsModel.CategoryListActions.VIEWED);
    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener listener)
    {
        mIDialogActionCompleteListener = listener;
    }

    /**
     * The title feature is requested before `setContentView`, as Android requires. The views are
     * then bound against the dialog, and `init` runs last because it needs them.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_styles, null);
        dialog.setContentView(rootView);
        ButterKnife.bind(this, this.dialog);
        init();
    }

}
