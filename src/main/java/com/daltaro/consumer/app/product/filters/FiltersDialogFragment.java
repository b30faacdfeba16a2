/*
 * Presents a modal filter picker: a menu of filter section keys beside the options of the current
 * section. Those options appear as a two-column grid for style filters, an expandable list for
 * size filters, and a single-column list otherwise. A tap on an option records a pending toggle on
 * its attribute. confirmCurrentSection turns pending toggles into selections, and getFilterData
 * then reloads the filters from the services and redraws through notifyDataSet on the main thread.
 * The filter maps come from the services object reached through the communicator, which must be
 * set before setupDialog, because init runs only when it is present. Close and Back restore
 * snapshots taken in init, while Apply compares the selection with the one at opening and reports
 * the result through onDismiss.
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
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;
import com.daltaro.consumer.service.FilterServices;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.FilterArrayList;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class FiltersDialogFragment extends DialogBaseFragment implements View.OnClickListener {
    /**
     * Compared case-insensitively with an attribute's filter type: this value picks the expandable
     * size list, STYLE_FILTER picks the two-column grid, and any other type gets a single-column
     * list.
     */
    public static final String STYLE_SIZE = "sizes-filter";
    public static final String STYLE_FILTER = "style-filter";
    @BindView(R.id.filter_menu_listview)
    public ListView mFilterMenuListView;
    @BindView(R.id.size_exp_listview)
    public CustomExpListView mSizeExpListView;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.view_clearall)
    public TextView mClearAction;
    @BindView(R.id.view_apply)
    public TextView mApplyAction;
    @BindView(R.id.view_close)
    public TextView mCloseView;
    /**
     * categoryId and queryParams feed getFiltersList; a non-null searchQuery makes getFilterData
     * call getSearchFiltersList instead.
     */
    public String categoryId;
    public String searchQuery;
    public String queryParams;
    public View rootView;
    /**
     * Assigned from getAllFilterMap with no copy made here and reassigned after each reload. Its
     * key order defines menu positions, so CURRENT_FILTER_MENU_POSITION indexes
     * keySet().toArray().
     */
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mFilterMap;
    /**
     * Kept in step with every toggle through Filter.updateSelectedFilterArray; Apply builds the
     * final selection list from it.
     */
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mSelectedFilterMap;
    /**
     * Touched only for attributes whose type is STYLE_SIZE.
     */
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mSelectedSizeFilterMap;
    /**
     * Results of Filter.copyFilterMap taken in init before any interaction; revertAndClose writes
     * them back so Close and Back discard the changes made while open.
     */
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mOriginalAllFiltersMap;
    public LinkedHashMap<String, FilterArrayList<Filter.FilterAttribute>> mOriginalStyleFilterMap;
    /**
     * Selection list at opening; Apply compares it with the current list to set
     * ARE_FILTERS_UPDATED.
     */
    public ArrayList<String> mSimpleSelectedFiltersList;
    public IDialogActionCompleteListener mIDialogActionCompleteListener;
    /*TRUE if the applied filters differ from those the dialog was opened with.
     * if set outside this class this property SHOULD be set BEFORE DISMISSING the dialog
     * as it is used onDismiss
     * */
    public boolean ARE_FILTERS_UPDATED = false;
    /**
     * Index of the section on screen. confirmCurrentSection and clearFilters read it, so it must
     * still name the old section while a new menu item is being handled.
     */
    public int CURRENT_FILTER_MENU_POSITION = 0;
    public FilterMenuListAdapter mMenuListAdapter;
    public FiltersDataAdapter mFiltersDataAdapter;
    public FilterSizeExpListAdapter mFilterSizeExpandableListAdapter;
    public FilterServices mServices = null;
    public FilterDialogFregmentCommunicator mFregmentCommunicator = null;
    public Dialog dialog;
    /**
     * selected is the committed choice and updated marks a pending toggle, so the view shows
     * selected XOR updated: an unselected attribute tapped once has updated true and looks
     * selected, and a second tap clears updated and it looks unselected again.
     */
    public View.OnClickListener onFilterItemSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Filter.FilterAttribute attribute = (Filter.FilterAttribute) v.getTag();
            attribute.setUpdated(!attribute.isUpdated());//toggle pending change
            v.setSelected(attribute.isUpdated() != attribute.isSelected());//set appropriate state
            /*UPDATE MAPS*/
            Filter.updateSelectedFilterArray(false, attribute, mSelectedFilterMap);
            // Size attributes also keep the separate size selection map current.
            if (attribute.getFilterType().equalsIgnoreCase(STYLE_SIZE))
                Filter.updateSelectedSizeArray(attribute, mSelectedSizeFilterMap);

            mMenuListAdapter.setSelectedIndex(CURRENT_FILTER_MENU_POSITION);
            mMenuListAdapter.notifyDataSetChanged();
            // Confirms the pending toggles of the section on screen and reloads so the other
            // options reflect the new choice; if the tap cancelled the only pending toggle,
            // nothing is confirmed and no reload happens.
            if (confirmCurrentSection()) {
                getFilterData(CURRENT_FILTER_MENU_POSITION, false);
            }
        }
    };
    public boolean isFromSizeView = false;
    /**
     * Lets notifyDataSet re-request only once in a row when a reload returns no sections.
     */
    private boolean mEmptyReloadRequested = false;
    /**
     * Leaving a section first confirms its pending toggles. If any existed, the reload in
     * getFilterData draws the clicked section when the response arrives; otherwise the section is
     * drawn at once from the cached map.
     */
    public AdapterView.OnItemClickListener onMenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Throws for a position past the key count; the catch then leaves
                // CURRENT_FILTER_MENU_POSITION unchanged.
                FilterArrayList<Filter.FilterAttribute> filterOptionsList = mFilterMap.get(mFilterMap.keySet().toArray()[position]);
                if (confirmCurrentSection()) {
                    getFilterData(position, false);
                } else {
                    mMenuListAdapter.notifyDataSetChanged();
                    if (filterOptionsList.size() > 0) {
                        String type = filterOptionsList.get(0).getFilterType();
                        if (type.equalsIgnoreCase(STYLE_SIZE)) {
                            mRecyclerView.setVisibility(View.GONE);
                            mSizeExpListView.setVisibility(View.VISIBLE);
                            // The size view reads the size map from the services, not
                            // filterOptionsList; a single group is opened expanded.
                            mFilterSizeExpandableListAdapter.updateData(mFregmentCommunicator.getServices().getFilterData().getSizeMap());
                            if (mFilterSizeExpandableListAdapter.getGroupCount() == 1) {
                                mSizeExpListView.expandGroup(0);
                            }
                        } else if (type.equalsIgnoreCase(STYLE_FILTER)) {
                            mSizeExpListView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerView.setHasFixedSize(true);
                            mRecyclerView.setLayoutManager(new GridLayoutManager(getLocalActivity(), 2));
                            mFiltersDataAdapter.updateData(filterOptionsList.get(0).getFilterType(), filterOptionsList);
                            mRecyclerView.invalidate();
                        } else {
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getLocalActivity()));
                            mSizeExpListView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mFiltersDataAdapter.updateData(filterOptionsList.get(0).getFilterType(), filterOptionsList);
                            mRecyclerView.invalidate();
                        }
                    }
                }
                // Updated only after confirmCurrentSection has run, so that confirmation applies
                // to the section being left.
                CURRENT_FILTER_MENU_POSITION = position;
                mMenuListAdapter.setSelectedIndex(CURRENT_FILTER_MENU_POSITION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * With a null bundle the fragment has no arguments, getBundleParameters returns early and
     * every query field stays null, so getFilterData takes the category path.
     */
    public static FiltersDialogFragment newInstance(Bundle bundle) {
        FiltersDialogFragment fragment = new FiltersDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Marks each committed choice in every section for removal by giving it a pending toggle, and
     * drops pending toggles on unselected attributes, keeping the selected maps in step.
     * Attributes already selected and updated are left alone. Returns true only when a section
     * other than the current one held a committed choice, e.g. a colour chosen in section 0 while
     * section 2 is shown.
     */
    private boolean clearFilters() {//returns TRUE if selections outside the current section were cleared
        boolean currMenuItemsModified = false;
        FilterArrayList<Filter.FilterAttribute> filterOptionsList;
        for (int i = 0; i < mFilterMap.size(); i++) {
            filterOptionsList = mFilterMap.get(mFilterMap.keySet().toArray()[i]);
            for (Filter.FilterAttribute attribute : filterOptionsList) {
                if (attribute.isSelected() && attribute.isUpdated()) {
                } else if (attribute.isSelected() && !attribute.isUpdated()) {
                    /*UPDATE MAPS*/
                    attribute.setUpdated(true);
                    Filter.updateSelectedFilterArray(false, attribute, mSelectedFilterMap);
                    if (attribute.getFilterType().equalsIgnoreCase(STYLE_SIZE))
                        Filter.updateSelectedSizeArray(attribute, mSelectedSizeFilterMap);

                    if (i != CURRENT_FILTER_MENU_POSITION) currMenuItemsModified = true;

                } else if (!attribute.isSelected() && attribute.isUpdated()) {
                    /*UPDATE MAPS*/
                    attribute.setUpdated(false);
                    Filter.updateSelectedFilterArray(false, attribute, mSelectedFilterMap);
                    if (attribute.getFilterType().equalsIgnoreCase(STYLE_SIZE))
                        Filter.updateSelectedSizeArray(attribute, mSelectedSizeFilterMap);
                } else if (!attribute.isSelected() && !attribute.isUpdated()) {
                }
            }
        }
        return currMenuItemsModified;
    }

    /**
     * Flips selected on each attribute of the current section that carries a pending toggle;
     * updated itself is left as it is. Returns false when none had one or when the lookup throws,
     * as with an empty map or an out-of-range position.
     */
    private boolean confirmCurrentSection() {
        /**Must be called BEFORE updating CURRENT_FILTER_MENU_POSITION**/
        ArrayList<Filter.FilterAttribute> filterOptionsList;
        boolean itemSelected = false;
        try {
            //confirm operation by swapping state of option selected
            filterOptionsList = mFilterMap.get(mFilterMap.keySet().toArray()[CURRENT_FILTER_MENU_POSITION]);
            for (Filter.FilterAttribute attribute : filterOptionsList) {
                if (attribute.isUpdated()) {
                    attribute.setSelected(!attribute.isSelected());
                    itemSelected = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemSelected;
    }

    private Set<String> getFilterKeySet() {
        // Returns null without a communicator, and the menu adapter then receives null. A copy: the
        // services refill the map off the main thread while the menu may be laid out.
        return mFregmentCommunicator != null ? new LinkedHashSet<>(mFregmentCommunicator.getServices().getFilterData().getAllFilterMap().keySet()) : null;
    }

    /**
     * Each value is read only when its key is present; the mere presence of "from size view" sets
     * isFromSizeView, whatever it holds.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        if (bundle.containsKey("search_query")) {
            searchQuery = bundle.getString("search_query");
        }
        if (bundle.containsKey("categoryid")) {
            categoryId = bundle.getString("categoryid");
        }
        if (bundle.containsKey("banner_query_params")) {
            queryParams = bundle.getString("banner_query_params");
        }
        if (bundle.containsKey("from size view"))
            isFromSizeView = true;

    }

    /**
     * Puts the snapshots back into the services, rebuilds their selected maps and the size objects
     * from the "size" entry, and clears the flag so onDismiss reports no change. Without a
     * communicator it only dismisses.
     */
    private void revertAndClose() {
        if (mFregmentCommunicator != null) {
            mFregmentCommunicator.getServices().getFilterData().setStyleFilterMap(mOriginalStyleFilterMap);
            Filter.generateSelectedFilterMap(mOriginalStyleFilterMap, mFregmentCommunicator.getServices().getFilterData().getSelectedStyleFilterMap());
            mFregmentCommunicator.getServices().getFilterData().setAllFiltersMap(mOriginalAllFiltersMap);
            Filter.generateSelectedFilterMap(mOriginalAllFiltersMap, mFregmentCommunicator.getServices().getFilterData().getSelectedAllFilterMap());
            mFregmentCommunicator.getServices().getFilterData().generateSizeFilterObjects(mOriginalAllFiltersMap.get("size"));
            ARE_FILTERS_UPDATED = false;
        }
        dismiss();
    }

    /**
     * Does nothing when no communicator is set.
     */
    final void sendFiltersModifiedEvent(AnalyticsModel.CategoryListActions action) {
        if (mFregmentCommunicator == null) return;
        AnalyticsManager.filtersInteracted(mFregmentCommunicator.getServices().getProductListObject().getCategoryListModel(), action, false, false);
    }

    public void getFilterData(final int position, final boolean sendClearFiltersEvent) {
        final int size = mFilterMap.size();
        // A position equal to size still passes this check; the key below then resolves to "".
        if (size < position) {
            return;
        }
        // Resolved before the request from the services' map: with keys [brand, size, colour],
        // position 1 gives "size", while position 3 or an empty mFilterMap gives "". notifyDataSet
        // then uses it to find the section again after the map changes.
        final String finalKey = mFregmentCommunicator.getServices().getFilterData().getAllFilterMap().keySet().toArray().length > 0 && mFregmentCommunicator.getServices().getFilterData().getAllFilterMap().keySet().toArray().length > position && mFilterMap.size() > 0 ?
                String.valueOf(mFregmentCommunicator.getServices().getFilterData().getAllFilterMap().keySet().toArray()[position]) : "";
        // A search query selects the search endpoint; otherwise the category endpoint below is
        // used.
        if (searchQuery != null) {
            if (!isAdded())
                return;
            ((BaseActivity) getLocalActivity()).showProgressDialog();
            mFregmentCommunicator.getServices().getSearchFiltersList(searchQuery, new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean success, final int errorCode, final String errorMessage) {
                    // UI work is posted to the main thread, and the isAdded check drops results
                    // that arrive after the fragment is detached.
                    getLocalActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded())
                                return;
                            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                            if (success) {
                                notifyDataSet(size, finalKey);
                                if (sendClearFiltersEvent)
                                    sendFiltersModifiedEvent(AnalyticsModel.CategoryListActions.CLEAR_ALL);
                            } else {
                                // Retry repeats the request with the same position and clear-all
                                // event flag.
                                showErrorSnackBarLayout(rootView, errorCode, errorMessage, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        getFilterData(position, sendClearFiltersEvent);
                                    }
                                });
                            }

                        }
                    });
                }
            });
        } else {
            ((BaseActivity) getLocalActivity()).showProgressDialog();
            // Same result handling as the search branch, against the category endpoint.
            mFregmentCommunicator.getServices().getFiltersList(categoryId, queryParams, new OperationCompleteListener() {
                @Override
                public void operationComplete(final boolean success, final int errorCode, final String errorMessage) {
                    getLocalActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded())
                                return;
                            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                            if (success) {
                                notifyDataSet(size, finalKey);
                                if (sendClearFiltersEvent)
                                    sendFiltersModifiedEvent(AnalyticsModel.CategoryListActions.CLEAR_ALL);
                            } else {
                                showErrorSnackBarLayout(rootView, errorCode, errorMessage, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        getFilterData(position, sendClearFiltersEvent);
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
     * Runs from setupDialog after the views are bound, and only when a communicator is set.
     */
    @Override
    public void init() {
        super.init();
        getBundleParameters();
        setScreenTitle(getString(R.string.filter_by));
        mOriginalAllFiltersMap = new LinkedHashMap<>();
        mOriginalStyleFilterMap = new LinkedHashMap<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getLocalActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        // determine if it is coming from size view
        if (isFromSizeView) {
            if (getFilterKeySet() != null && getFilterKeySet().size() > 0) {
                Object[] keySet = getFilterKeySet().toArray();
                if (keySet != null && keySet.length > 0) {
                    for (int i = 0, length = keySet.length; i < length; i++) {
                        String key = (String) keySet[i];
                        if (key.equalsIgnoreCase("size") || key.equalsIgnoreCase("sizes")) {
                            CURRENT_FILTER_MENU_POSITION = i;
                        }
                    }
                }

            }
        }
        // The menu adapter gets its own copy of the keys from getFilterKeySet.
        mMenuListAdapter = new FilterMenuListAdapter(mFregmentCommunicator, getLocalActivity(), getFilterKeySet());
        mFilterMenuListView.setAdapter(mMenuListAdapter);
        mMenuListAdapter.setSelectedIndex(CURRENT_FILTER_MENU_POSITION);
        mFilterMenuListView.setOnItemClickListener(onMenuItemClickListener);
        mFilterMap = mFregmentCommunicator.getServices().getFilterData().getAllFilterMap();
        mSelectedFilterMap = mFregmentCommunicator.getServices().getFilterData().getSelectedAllFilterMap();
        mSelectedSizeFilterMap = mFregmentCommunicator.getServices().getFilterData().getSelectedSizeMap();
        // Snapshots are taken here, before the user can change anything, for revertAndClose to
        // restore.
        mOriginalAllFiltersMap = Filter.copyFilterMap(mFilterMap);
        mOriginalStyleFilterMap = Filter.copyFilterMap(mFregmentCommunicator.getServices().getFilterData().getStyleFilterMap());
        mSimpleSelectedFiltersList = new ArrayList<>();
        Filter.generateSimpleSelectedFilterList(mSelectedFilterMap, mSimpleSelectedFiltersList);
        mFiltersDataAdapter = new FiltersDataAdapter(getLocalActivity());
        mRecyclerView.setAdapter(mFiltersDataAdapter);
        mFiltersDataAdapter.setOnFilterItemSelectedListener(onFilterItemSelectedListener);
        ArrayList<Filter.FilterAttribute> filterOptionsList;
        // The first section is drawn initially whatever CURRENT_FILTER_MENU_POSITION holds.
        if (mFilterMap.size() > 0) {
            filterOptionsList = mFilterMap.get(mFilterMap.keySet().toArray()[0]);
            if (filterOptionsList != null && filterOptionsList.size() > 0) {
                mFiltersDataAdapter.updateData(filterOptionsList.get(0).getFilterType(), filterOptionsList);
            }
        }
        mFilterSizeExpandableListAdapter = new FilterSizeExpListAdapter(mFregmentCommunicator, getLocalActivity());
        mFilterSizeExpandableListAdapter.setOnFilterItemSelectedListener(onFilterItemSelectedListener);
        mSizeExpListView.setAdapter(mFilterSizeExpandableListAdapter);
        // Returning true consumes the click, so the list's default group handling does not run
        // after this manual toggle.
        mSizeExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (mSizeExpListView.isGroupExpanded(groupPosition))
                    mSizeExpListView.collapseGroup(groupPosition);
                else mSizeExpListView.expandGroup(groupPosition);
                return true;
            }
        });
        if (mSizeExpListView.getCount() > 0) {
            mSizeExpListView.expandGroup(0);
        }
        mApplyAction.setOnClickListener(this);
        mClearAction.setOnClickListener(this);
        // Back reverts just as Close does; returning false leaves the key event unconsumed, for
        // the dialog's own handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                //Only perform this logic when the back button is pressed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revertAndClose();
                }
                return false;
            }
        });
        // Visibility follows the type of the first section, matching the data loaded above.
        if (mFilterMap != null && mFilterMap.size() > 0) {
            ArrayList<Filter.FilterAttribute> attributeArrayList = mFilterMap.get(mFilterMap.keySet().toArray()[0]);
            if (attributeArrayList != null && attributeArrayList.size() > 0) {
                if (attributeArrayList.get(0).getFilterType().equalsIgnoreCase(STYLE_SIZE)) {
                    mSizeExpListView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mSizeExpListView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Routes through onMenuItemClickListener; CURRENT_FILTER_MENU_POSITION already equals the
        // target, so confirmCurrentSection checks that same section.
        if (isFromSizeView) {
            mFilterMenuListView.performItemClick(mFilterMenuListView, CURRENT_FILTER_MENU_POSITION, mFilterMenuListView.getItemIdAtPosition(CURRENT_FILTER_MENU_POSITION));
        }
    }

    /**
     * Redraws after a successful reload, locating the section by key because positions can shift.
     */
    public void notifyDataSet(int listCount, String key) {
        // Reset on every reload; Apply sets it afterwards from the selection lists.
        ARE_FILTERS_UPDATED = false;
        mFilterMap = mFregmentCommunicator.getServices().getFilterData().getAllFilterMap();
        FilterArrayList<Filter.FilterAttribute> filterOptionsList;
        if (mFilterMap != null && mFilterMap.size() > 0) {
            mEmptyReloadRequested = false;
            /**Look up by key, as the size of mFilterMap may have changed**/
            filterOptionsList = mFilterMap.get(key);
            // When the section count changed, the position comes from the list's own getIndex. For
            // example, "colour" is at index 3 of 5 sections and a reload leaves 4: the key lookup
            // returns the colour list, whose getIndex gives its new position, and the menu adapter
            // is given the new keys.
            if (listCount != mFilterMap.size()) {
                /*
                 *if the key passed no longer has options to select,
                 *fall back to the first filter section */
                if (AppUtils.isNull(filterOptionsList))
                    filterOptionsList = mFilterMap.get(mFilterMap.keySet().toArray()[0]);
                if (filterOptionsList != null) {
                    CURRENT_FILTER_MENU_POSITION = filterOptionsList.getIndex();
                    mMenuListAdapter.updateData(getFilterKeySet(), CURRENT_FILTER_MENU_POSITION);
                }
            }
            mMenuListAdapter.notifyDataSetChanged();
            if (filterOptionsList != null && filterOptionsList.size() > 0) {
                String type = filterOptionsList.get(0).getFilterType();
                if (type.equalsIgnoreCase(STYLE_SIZE)) {
                    mRecyclerView.setVisibility(View.GONE);
                    mSizeExpListView.setVisibility(View.VISIBLE);
                    mFilterSizeExpandableListAdapter.updateData(mFregmentCommunicator.getServices().getFilterData().getSizeMap());
                    if (mFilterSizeExpandableListAdapter.getGroupCount() == 1) {
                        mSizeExpListView.expandGroup(0);
                    }
                } else {
                    if (type.equalsIgnoreCase(STYLE_FILTER)) {
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getLocalActivity(), 2));
                    } else {
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getLocalActivity()));
                    }
                    mSizeExpListView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mFiltersDataAdapter.updateData(filterOptionsList.get(0).getFilterType(), filterOptionsList);
                }
            }
        } else {
            // When the reload returns no sections, all selections are cleared, both prices are set
            // to 0, and the data is requested again, once per empty result.
            mFregmentCommunicator.getServices().getFilterData().clearSelectedFilters();
            mFregmentCommunicator.getServices().getFilterData().setSelectedMinPrice(0);
            mFregmentCommunicator.getServices().getFilterData().setSelectedMaxPrice(0);
            // First empty result: the flag becomes true and one more request is made. A second
            // empty result: the flag resets and no request follows. Any non-empty result also
            // resets the flag.
            if (!mEmptyReloadRequested) {
                mEmptyReloadRequested = true;
                getFilterData(CURRENT_FILTER_MENU_POSITION, false);
            } else {
                mEmptyReloadRequested = false;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_apply:
                // Only the visible section needs confirming here, since each section left earlier
                // was confirmed on the menu click.
                confirmCurrentSection();
                FilterArrayList<String> updatedFiltersList = new FilterArrayList<>();
                Filter.generateSimpleSelectedFilterList(mSelectedFilterMap, updatedFiltersList);
                // For example, opened with [red] and applying [red, blue] gives true, and
                // onDismiss passes it on.
                ARE_FILTERS_UPDATED = !mSimpleSelectedFiltersList.equals(updatedFiltersList);
                dismiss();
                break;
            case R.id.view_clearall:
                // Clear All zeroes both price bounds before touching the attribute selections.
                mFregmentCommunicator.getServices().getFilterData().setSelectedMinPrice(0);
                mFregmentCommunicator.getServices().getFilterData().setSelectedMaxPrice(0);
                // If other sections lost committed choices, a reload follows and the CLEAR_ALL
                // event is sent after it succeeds; otherwise the adapters only redraw and the
                // event is sent at once.
                if (clearFilters()) {
                    mFiltersDataAdapter.notifyDataSetChanged();
                    getFilterData(CURRENT_FILTER_MENU_POSITION, true);
                } else {
                    mFiltersDataAdapter.notifyDataSetChanged();
                    mMenuListAdapter.notifyDataSetChanged();
                    mFilterSizeExpandableListAdapter.notifyDataSetChanged();
                    sendFiltersModifiedEvent(AnalyticsModel.CategoryListActions.CLEAR_ALL);
                }
                break;
            case R.id.view_close:
                revertAndClose();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hands the listener the final ARE_FILTERS_UPDATED, which Apply, Close and Back set before
        // calling dismiss.
        if (mIDialogActionCompleteListener != null) {
            mIDialogActionCompleteListener.setHiddenState(this, ARE_FILTERS_UPDATED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, not only the first, sends a VIEWED event.
        AnalyticsManager.tagScreen(getActivity(), AnalyticsModel.ScreenNames.Filter);
        sendFiltersModifiedEvent(AnalyticsModel.CategoryListActions.VIEWED);
    }

    public void setDialogActionCompleteListener(IDialogActionCompleteListener listener) {
        mIDialogActionCompleteListener = listener;
    }

    /**
     * Must be called before setupDialog, since init and most of the button wiring depend on it.
     */
    public void setFregmentCommunicator(FilterDialogFregmentCommunicator communicator) {
        mFregmentCommunicator = communicator;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.fragment_filters, null);
        dialog.setContentView(rootView);
        // Bound against the dialog, so the views exist only after setContentView above.
        ButterKnife.bind(this, dialog);
        // Without a communicator init is skipped, leaving only the close view with a click
        // listener.
        if (mFregmentCommunicator != null) init();
        mCloseView.setOnClickListener(this);
    }

    /**
     * Supplies the FilterServices object that holds the filter maps, the selections and the price
     * range.
     */
    public interface FilterDialogFregmentCommunicator {
        FilterServices getServices();
    }
}
