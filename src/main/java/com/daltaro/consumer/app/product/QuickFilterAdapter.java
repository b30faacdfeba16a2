/*
 * Lists at most twenty quick filter chips taken from the Filter inside a ProductListObject. Each
 * row shows one of two text views, depending on whether the attribute shows a fit-code icon. The
 * visible view carries the attribute as its tag and reflects its selected state, using a
 * quick_filter_X label with a smaller end padding when selected. Taps on either view go to
 * onClick, which flips the tapped attribute, records it in the selected list, applies the quick
 * filters to the product list object, and then notifies the outer listener. updateFilters swaps in
 * a sorted copy of a new list.
 */
package com.daltaro.consumer.app.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.product.ProductListObject;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

public class QuickFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_ITEM = 1;

    public Context context;
    public ArrayList<Filter.FilterAttribute> quickFiltersList;
    public ArrayList<Filter.FilterAttribute> selectedQuickFiltersList;
    public View.OnClickListener onClickListener;
    public ProductListObject productListObject;
    public Filter filter;

    /**
     * Needs productListObject and its filter data to be non-null. The quick and selected lists are
     * kept as the Filter's getters return them.
     */
    public QuickFilterAdapter(Context context, ProductListObject productListObject, View.OnClickListener onClickListener) {
        this.context = context;
        this.productListObject = productListObject;
        filter = productListObject.getFilterData();
        selectedQuickFiltersList = filter.getSelectedQuickFilters();
        this.onClickListener = onClickListener;
        quickFiltersList = filter.getQuickFilters();
    }

    @Override
    public int getItemCount() {
        if (quickFiltersList == null)
            return 0;

        // The count is capped at twenty: 25 filters show 20 chips, and a null list shows none.
        return quickFiltersList.size() > 20 ? 20 : quickFiltersList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_ITEM) {
            // These guards skip a stale position past the end of a list that has shrunk, instead
            // of letting get() throw.
            if (quickFiltersList != null && position < quickFiltersList.size() && holder instanceof QuickFilterView) {
                QuickFilterView quickFilterView = (QuickFilterView) holder;
                Filter.FilterAttribute attribute = quickFiltersList.get(position);

                if (!attribute.isShowFitcodeIcon()) {
                    quickFilterView.mQuickFilterName.setVisibility(View.GONE);
                    quickFilterView.mFilterName.setVisibility(View.VISIBLE);
                    String filterName;
                    quickFilterView.mFilterName.setSelected(attribute.isSelected());

                    // Names longer than fifteen characters are cut: a 20-character name becomes
                    // its first 15 characters plus "...", 18 in all. Names of 15 characters or
                    // fewer, and null or empty names, are used unchanged.
                    if (!AppUtils.isNullOrEmpty(attribute.getName()) && attribute.getName().length() > 15) {
                        filterName = attribute.getName().substring(0, 15) + "...";
                    } else {
                        filterName = attribute.getName();
                    }
                    if (attribute.isSelected()) {
                        // A selected chip shows the name through the quick_filter_X string, with
                        // end padding reduced from dimen_20 to dimen_5.
                        quickFilterView.mFilterName.setText(context.getString(R.string.quick_filter_X, filterName));
                        quickFilterView.mFilterName.setPadding(
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_20),
                                0,
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_5),
                                0);
                    } else {
                        quickFilterView.mFilterName.setText(filterName);
                        quickFilterView.mFilterName.setPadding(
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_20),
                                0,
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_20),
                                0);
                    }

                    // onClick reads this tag back to learn which attribute was tapped.
                    quickFilterView.mFilterName.setTag(attribute);
                } else {
                    quickFilterView.mQuickFilterName.setVisibility(View.VISIBLE);
                    quickFilterView.mFilterName.setVisibility(View.GONE);
                    quickFilterView.mQuickFilterName.setSelected(attribute.isSelected());
                    if (attribute.isSelected()) {
                        // Unlike the plain-chip branch, the name here is not shortened.
                        quickFilterView.mQuickFilterName.setText(context.getString(R.string.quick_filter_X, attribute.getName()));
                        quickFilterView.mQuickFilterName.setPadding(
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_20),
                                0,
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_5),
                                0);
                    } else {
                        quickFilterView.mQuickFilterName.setText(attribute.getName());
                        quickFilterView.mQuickFilterName.setPadding(
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_20),
                                0,
                                context.getResources().getDimensionPixelSize(R.dimen.dimen_20),
                                0);
                    }

                    quickFilterView.mQuickFilterName.setTag(attribute);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder's null default branch is never reached
        // for this adapter's rows.
        return VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_ITEM:
                View layout = StringBundleHelpers.inflateLayout(parent, R.layout.inclide_quick_filter_items, parent, false);
                return new QuickFilterView(layout);
            default:
                return null;
        }
    }

    /**
     * Attached to both text views of every holder in the QuickFilterView constructor.
     */
    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            switch (resId) {
                case R.id.quick_filter_fitcode:
                case R.id.filter_name:

                    // The tag is set during bind, so only bound views reach this cast.
                    Filter.FilterAttribute filterAttribute = (Filter.FilterAttribute) v.getTag();
                    int size = quickFiltersList.size();

                    // Each list entry whose name matches the tapped one (ignoring case) flips the
                    // tapped attribute. With two same-named entries, it flips twice and ends
                    // unchanged. The attribute is added to the selected list once if absent, and
                    // is not removed there when it becomes unselected.
                    for (int i = 0; i < size; i++) {
                        Filter.FilterAttribute attribute = quickFiltersList.get(i);
                        if (filterAttribute.getName().equalsIgnoreCase(attribute.getName())) {
                            filterAttribute.setSelected(!filterAttribute.isSelected());
                            if (!selectedQuickFiltersList.contains(filterAttribute)) {
                                selectedQuickFiltersList.add(filterAttribute);
                            }
                        }
                    }

                    // Filtering runs after the selection state is updated, and the outer listener
                    // is called only after filtering, so it sees the new state.
                    filter.applyQuickFilters(filterAttribute, productListObject);
                    onClickListener.onClick(v);
                    break;
            }
        }
    };

    /**
     * A null list is ignored. Otherwise a copy is sorted by FilterAttribute's natural order,
     * leaving the caller's list untouched; the selected list is not changed.
     */
    public void updateFilters(ArrayList<Filter.FilterAttribute> filters) {
        if (filters != null) {
            ArrayList<Filter.FilterAttribute> quickFilters = new ArrayList<>();
            quickFilters.addAll(filters);
            Collections.sort(quickFilters);
            quickFiltersList = quickFilters;
            notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so its constructor can attach the adapter's onClick to both bound views as
     * soon as ButterKnife fills them.
     */
    public class QuickFilterView extends RecyclerView.ViewHolder {
        @BindView(R.id.quick_filter_fitcode)
        public CustomTextView mQuickFilterName;
        @BindView(R.id.filter_name)
        public CustomTextView mFilterName;

        public QuickFilterView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mFilterName.setOnClickListener(onClick);
            mQuickFilterName.setOnClickListener(onClick);
        }
    }
}
