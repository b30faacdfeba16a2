/*
 * Binds the name label, card and parent layout of one offers-tab row into its holder's fields and
 * nulls them again on unbind; CategoryOffersTabAdapter labels, spaces and selects rows through
 * these fields.
 */
package com.daltaro.consumer.app.product.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CategoryOffersTabAdapter$BucketViewHolder_ViewBinding implements Unbinder {
  public CategoryOffersTabAdapter.BucketViewHolder target;

  @UiThread
  public CategoryOffersTabAdapter$BucketViewHolder_ViewBinding(CategoryOffersTabAdapter.BucketViewHolder target,
      View source) {
    this.target = target;

    // Binding throws at once if the row layout lacks one of these ids or holds a different view
    // type there.
    target.mBucketName = Utils.findRequiredViewAsType(source, R.id.bucket_name, "field 'mBucketName'", TextView.class);
    target.mBucketView = Utils.findRequiredViewAsType(source, R.id.bucket_card_view, "field 'mBucketView'", CardView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryOffersTabAdapter.BucketViewHolder target = this.target;
    // target doubles as the bound flag: it is null only after unbind, so a repeated call fails
    // here rather than running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBucketName = null;
    target.mBucketView = null;
    target.mParentLayout = null;
  }
}
