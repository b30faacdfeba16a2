/*
 * Finds the category_name view in the header row and stores it in
 * MoreInYourSizeHeaderViewHolder.mTitle, and clears it again on unbind. The holder's constructor
 * sets the title text immediately after binding, so this lookup must succeed first.
 */
package com.daltaro.consumer.app.discover;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

@SuppressWarnings("UnusedAssignment")
public class DiscoverProductsAdapter$MoreInYourSizeHeaderViewHolder_ViewBinding implements Unbinder {
    public DiscoverProductsAdapter.MoreInYourSizeHeaderViewHolder target;

    @UiThread
    public DiscoverProductsAdapter$MoreInYourSizeHeaderViewHolder_ViewBinding(DiscoverProductsAdapter.MoreInYourSizeHeaderViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverProductsAdapter.MoreInYourSizeHeaderViewHolder target = this.target;
        // Nulling the target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared."); else this.target = null;

        target.mTitle = null;
    }
}
