package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaro.consumer.service.model.product.ReviewsFilterAndSort;

import java.util.List;

/**
 * Spinner adapter of the reviews filter (star ratings) and sort options: each row shows the
 * option's display name (its key). The row layout's root is a TextView.
 */
public class CustomFilterSortReviewsAdapter extends ArrayAdapter<ReviewsFilterAndSort> {

    public CustomFilterSortReviewsAdapter(Context context, int resource, List<ReviewsFilterAndSort> options) {
        super(context, resource, options);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return setKey(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return setKey(position, super.getDropDownView(position, convertView, parent));
    }

    private View setKey(int position, View view) {
        ReviewsFilterAndSort option = getItem(position);
        if (view instanceof TextView && option != null) {
            ((TextView) view).setText(option.getKey());
        }
        return view;
    }
}
