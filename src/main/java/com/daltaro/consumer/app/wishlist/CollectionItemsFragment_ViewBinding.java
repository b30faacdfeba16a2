/*
 * Connects a collection items fragment to its two views: the items layout is required, so a
 * missing one throws IllegalStateException, while the toolbar shadow is optional. unbind sets both
 * fields to null and throws if called twice.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class CollectionItemsFragment_ViewBinding implements Unbinder {
  public CollectionItemsFragment target;

  @UiThread
  public CollectionItemsFragment_ViewBinding(CollectionItemsFragment target, View source) {
    this.target = target;

    target.mCollectionItemsLayout = Utils.findRequiredViewAsType(source, R.id.collection_items_layout, "field 'mCollectionItemsLayout'", LinearLayout.class);
    // Plain findViewById, so the field is null when the layout has no toolbar_shadow view, and
    // code using it must check.
    target.mtoolbarShadow = source.findViewById(R.id.toolbar_shadow);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionItemsLayout = null;
    target.mtoolbarShadow = null;
  }
}
