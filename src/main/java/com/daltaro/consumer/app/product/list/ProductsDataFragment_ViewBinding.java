/*
 * Adds the fragment's list view to the bindings made by ProductsBaseFragment_ViewBinding, whose
 * constructor runs first on the same target and source. The list id is required, so a layout
 * without it throws. Unbinding nulls this field and target, then hands off to the parent's unbind.
 */
package com.daltaro.consumer.app.product.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;

public class ProductsDataFragment_ViewBinding extends ProductsBaseFragment_ViewBinding {
    public ProductsDataFragment target;

    @UiThread
    public ProductsDataFragment_ViewBinding(ProductsDataFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductsDataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomRecyclerView = null;

        super.unbind();
    }
}
