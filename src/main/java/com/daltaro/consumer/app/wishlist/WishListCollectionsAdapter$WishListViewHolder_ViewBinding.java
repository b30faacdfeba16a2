/*
 * Fills the eight view fields of a WishListViewHolder from an inflated collection row and clears
 * them on unbind(). The constructor must run before the holder's own constructor touches
 * mViewAllItems, mParentLayout or mCollectionSetDefault, because those are null until this assigns
 * them. unbind() works only once; after it the holder's view fields are null again.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class WishListCollectionsAdapter$WishListViewHolder_ViewBinding implements Unbinder {
  public WishListCollectionsAdapter.WishListViewHolder target;

  @UiThread
  public WishListCollectionsAdapter$WishListViewHolder_ViewBinding(
      WishListCollectionsAdapter.WishListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the row layout lacks the id or the view has a different class, so
    // the layout and these field types must stay in step.
    target.mViewAllItems = Utils.findRequiredViewAsType(source, R.id.view_all_items, "field 'mViewAllItems'", TextView.class);
    target.mCollectionsImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'mCollectionsImage'", ImageView.class);
    target.mCollectionsName = Utils.findRequiredViewAsType(source, R.id.collection_name, "field 'mCollectionsName'", TextView.class);
    target.mCollectionsProductCount = Utils.findRequiredViewAsType(source, R.id.collection_products_count, "field 'mCollectionsProductCount'", TextView.class);
    target.mCollectionsDetails = Utils.findRequiredViewAsType(source, R.id.collection_details, "field 'mCollectionsDetails'", TextView.class);
    // Bound as CheckBox, so the adapter can both check it and read isChecked() in the click
    // handler.
    target.mCollectionSetDefault = Utils.findRequiredViewAsType(source, R.id.view_set_default, "field 'mCollectionSetDefault'", CheckBox.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
    target.mAddToCollection = Utils.findRequiredViewAsType(source, R.id.add_to_collection, "field 'mAddToCollection'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListCollectionsAdapter.WishListViewHolder target = this.target;
    // target is nulled just below, so a repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAllItems = null;
    target.mCollectionsImage = null;
    target.mCollectionsName = null;
    target.mCollectionsProductCount = null;
    target.mCollectionsDetails = null;
    target.mCollectionSetDefault = null;
    target.mParentLayout = null;
    target.mAddToCollection = null;
  }
}
