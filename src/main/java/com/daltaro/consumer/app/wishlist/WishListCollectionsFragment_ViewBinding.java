/*
 * Attaches views from an inflated fragment layout to fields of WishListCollectionsFragment through
 * Butter Knife helpers, and detaches them again in unbind. The constructor binds once per view
 * hierarchy, and unbind must follow exactly once, because a second call throws.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class WishListCollectionsFragment_ViewBinding implements Unbinder {
  public WishListCollectionsFragment target;

  @UiThread
  public WishListCollectionsFragment_ViewBinding(WishListCollectionsFragment target, View source) {
    this.target = target;

    // The list and the badge are required, so a layout lacking either id fails here. The
    // add-collection layout is optional and may stay null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.mWishListBadgeCount = Utils.findRequiredViewAsType(source, R.id.view_wishlist_count, "field 'mWishListBadgeCount'", TextView.class);
    target.mAddNewCollectionLayout = Utils.findOptionalViewAsType(source, R.id.add_card_parent_layout, "field 'mAddNewCollectionLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListCollectionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.mWishListBadgeCount = null;
    target.mAddNewCollectionLayout = null;
  }
}
