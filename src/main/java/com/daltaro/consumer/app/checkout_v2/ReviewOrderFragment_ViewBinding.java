/*
 * Binds the ReviewOrderFragment's item list, details toggle, item count and two total labels by id
 * under a given root, and unbind clears them. The horizontal and vertical totals are separate
 * views, and the layout must contain both.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public final class ReviewOrderFragment_ViewBinding implements Unbinder {
  public ReviewOrderFragment target;

  @UiThread
  public ReviewOrderFragment_ViewBinding(ReviewOrderFragment target, View source) {
    this.target = target;

    // A missing id, or a view not matching the given class, makes findRequiredViewAsType throw
    // IllegalStateException naming the quoted field.
    target.checkoutItemsList = Utils.findRequiredViewAsType(source, R.id.rv_items_review_frag, "field 'checkoutItemsList'", RecyclerView.class);
    target.fragmentViewToggleText = Utils.findRequiredViewAsType(source, R.id.tv_details_toggle_review_frag, "field 'fragmentViewToggleText'", TextView.class);
    target.itemCounts = Utils.findRequiredViewAsType(source, R.id.tv_item_count_review_frag, "field 'itemCounts'", TextView.class);
    target.itemsTotalHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_amount_review_frag, "field 'itemsTotalHorizontal'", TextView.class);
    target.itemsTotalVertical = Utils.findRequiredViewAsType(source, R.id.tv_amount_review_frag_vertical, "field 'itemsTotalVertical'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewOrderFragment target = this.target;
    // Guards against a second unbind, which throws once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkoutItemsList = null;
    target.fragmentViewToggleText = null;
    target.itemCounts = null;
    target.itemsTotalHorizontal = null;
    target.itemsTotalVertical = null;
  }
}
