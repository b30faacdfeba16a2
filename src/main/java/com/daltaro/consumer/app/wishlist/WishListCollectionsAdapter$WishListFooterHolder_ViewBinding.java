/*
 * Finds the footer row's title text, card and add-collection frame in the inflated row and stores
 * them on a WishListFooterHolder; unbind() clears them again and may run only once.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class WishListCollectionsAdapter$WishListFooterHolder_ViewBinding implements Unbinder {
  public WishListCollectionsAdapter.WishListFooterHolder target;

  @UiThread
  public WishListCollectionsAdapter$WishListFooterHolder_ViewBinding(
      WishListCollectionsAdapter.WishListFooterHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted field name is only used in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mcardview = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mcardview'", CardView.class);
    target.addCollectionParentLayout = Utils.findRequiredViewAsType(source, R.id.add_card_parent_layout, "field 'addCollectionParentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListCollectionsAdapter.WishListFooterHolder target = this.target;
    // The first unbind() nulls target, so a second call ends here with an exception instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mcardview = null;
    target.addCollectionParentLayout = null;
  }
}
