/*
 * Binds the shop-by label, bucket name, card and parent layout of one bucket row into its holder's
 * fields and clears them on unbind; CategoryPRDBucketAdapter switches each row between label and
 * card through these fields.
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
import com.daltaro.consumer.app.custom.CustomTextView;

public class CategoryPRDBucketAdapter$BucketViewHolder_ViewBinding implements Unbinder {
  public CategoryPRDBucketAdapter.BucketViewHolder target;

  @UiThread
  public CategoryPRDBucketAdapter$BucketViewHolder_ViewBinding(CategoryPRDBucketAdapter.BucketViewHolder target,
      View source) {
    this.target = target;

    target.mBucketName = Utils.findRequiredViewAsType(source, R.id.bucket_name, "field 'mBucketName'", TextView.class);
    target.mBucketView = Utils.findRequiredViewAsType(source, R.id.bucket_card_view, "field 'mBucketView'", CardView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
    // shop_by has to be a CustomTextView in the layout, or this lookup throws.
    target.shopBy = Utils.findRequiredViewAsType(source, R.id.shop_by, "field 'shopBy'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryPRDBucketAdapter.BucketViewHolder target = this.target;
    // A second unbind throws here instead of finding every field already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBucketName = null;
    target.mBucketView = null;
    target.mParentLayout = null;
    target.shopBy = null;
  }
}
