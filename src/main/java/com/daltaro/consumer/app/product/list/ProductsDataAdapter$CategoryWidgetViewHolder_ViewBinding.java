/*
 * Connects a CategoryWidgetViewHolder to the views inside its row and later releases them. The
 * constructor looks up each id under the source view and stores the match in the holder's field.
 * unbind then drops the holder and nulls the same fields, so it must follow construction and may
 * run only once.
 */
package com.daltaro.consumer.app.product.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductsDataAdapter$CategoryWidgetViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  public ProductsDataAdapter.CategoryWidgetViewHolder target;

  @UiThread
  public ProductsDataAdapter$CategoryWidgetViewHolder_ViewBinding(
      ProductsDataAdapter.CategoryWidgetViewHolder target, View source) {
    this.target = target;

    // The stub container is required, so a layout without category_infusion_stub makes this lookup
    // throw. The other six views are optional and become null when absent.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.category_infusion_stub, "field 'mViewStub'", LinearLayout.class);
    target.mWidgetTitle = Utils.findOptionalViewAsType(source, R.id.widget_title, "field 'mWidgetTitle'", TextView.class);
    target.mWidgetSubTitle = Utils.findOptionalViewAsType(source, R.id.widget_subTitle, "field 'mWidgetSubTitle'", TextView.class);
    target.mWidgetText = Utils.findOptionalViewAsType(source, R.id.widget_text, "field 'mWidgetText'", TextView.class);
    target.mWidgetImage = Utils.findOptionalViewAsType(source, R.id.widget_image, "field 'mWidgetImage'", ImageView.class);
    target.mWidgetAction = Utils.findOptionalViewAsType(source, R.id.widget_action, "field 'mWidgetAction'", TextView.class);
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsDataAdapter.CategoryWidgetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStub = null;
    target.mWidgetTitle = null;
    target.mWidgetSubTitle = null;
    target.mWidgetText = null;
    target.mWidgetImage = null;
    target.mWidgetAction = null;
    target.mCardView = null;
  }
}
