/*
 * Connects a wish-list header holder to its four views: the constructor looks each one up by id in
 * the header layout, casts it to the field's type and assigns it, and unbind later sets the same
 * fields to null. A missing view or one of another type makes the lookup throw an
 * IllegalStateException that names the field.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class CollectionItemsAdapter$WishListDisplayHeaderViewHolder_ViewBinding implements Unbinder {
  public CollectionItemsAdapter.WishListDisplayHeaderViewHolder target;

  @UiThread
  public CollectionItemsAdapter$WishListDisplayHeaderViewHolder_ViewBinding(
      CollectionItemsAdapter.WishListDisplayHeaderViewHolder target, View source) {
    this.target = target;

    target.mMenuDialog = Utils.findRequiredViewAsType(source, R.id.menu_dialog, "field 'mMenuDialog'", FrameLayout.class);
    target.mMenuDialogPFrame = Utils.findRequiredViewAsType(source, R.id.menu_dialog_parent_frame, "field 'mMenuDialogPFrame'", FrameLayout.class);
    target.mCollectionName = Utils.findRequiredViewAsType(source, R.id.collection_name, "field 'mCollectionName'", CustomTextView.class);
    target.mCollectionCount = Utils.findRequiredViewAsType(source, R.id.collection_count, "field 'mCollectionCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionItemsAdapter.WishListDisplayHeaderViewHolder target = this.target;
    // unbind works only once: the target is cleared before the fields are, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuDialog = null;
    target.mMenuDialogPFrame = null;
    target.mCollectionName = null;
    target.mCollectionCount = null;
  }
}
