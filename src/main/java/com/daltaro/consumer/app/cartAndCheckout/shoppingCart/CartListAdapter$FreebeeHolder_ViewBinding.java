/*
 * Wires a freebie row holder to its views. The constructor looks up each required child of the row
 * by id, casts it where the holder field needs a concrete type, and stores it on the holder.
 * Unbind clears the same twelve fields in the same order. A binding can be unbound only once, and
 * after that the holder's view fields are null.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class CartListAdapter$FreebeeHolder_ViewBinding implements Unbinder {
  public CartListAdapter.FreebeeHolder target;

  @UiThread
  public CartListAdapter$FreebeeHolder_ViewBinding(CartListAdapter.FreebeeHolder target,
      View source) {
    // The target is kept so that unbind can clear exactly the holder this binding filled.
    this.target = target;

    // Each lookup fails, with the quoted field name in its message, if the row lacks that id.
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", CustomTextView.class);
    target.subHeading = Utils.findRequiredViewAsType(source, R.id.sub_heading, "field 'subHeading'", CustomTextView.class);
    target.freebeeTag = Utils.findRequiredViewAsType(source, R.id.freebee_tag, "field 'freebeeTag'", CustomTextView.class);
    target.product_image = Utils.findRequiredViewAsType(source, R.id.image, "field 'product_image'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", CustomTextView.class);
    target.selectSize = Utils.findRequiredViewAsType(source, R.id.select_size, "field 'selectSize'", CustomTextView.class);
    target.addFreebee = Utils.findRequiredViewAsType(source, R.id.add_freebee, "field 'addFreebee'", CustomTextView.class);
    // The four separator views are looked up without a type because the holder stores them as
    // plain View.
    target.bottomGreenView = Utils.findRequiredView(source, R.id.bottom_green_view, "field 'bottomGreenView'");
    target.topGreenView = Utils.findRequiredView(source, R.id.top_green_view, "field 'topGreenView'");
    target.topGreySeperator = Utils.findRequiredView(source, R.id.top_grey_seperator, "field 'topGreySeperator'");
    target.bottomGreySeperator = Utils.findRequiredView(source, R.id.bottom_grey_seperator, "field 'bottomGreySeperator'");
    target.item_parent_ll = Utils.findRequiredViewAsType(source, R.id.item_parent_ll, "field 'item_parent_ll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartListAdapter.FreebeeHolder target = this.target;
    // A cleared target means unbind already ran, so throwing here keeps a second clear from
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heading = null;
    target.subHeading = null;
    target.freebeeTag = null;
    target.product_image = null;
    target.productName = null;
    target.selectSize = null;
    target.addFreebee = null;
    target.bottomGreenView = null;
    target.topGreenView = null;
    target.topGreySeperator = null;
    target.bottomGreySeperator = null;
    target.item_parent_ll = null;
  }
}
