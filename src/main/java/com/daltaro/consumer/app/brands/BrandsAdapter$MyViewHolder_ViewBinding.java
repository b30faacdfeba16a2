/*
 * ButterKnife binding for a brand row holder: finds its title, subtitle and bucket layout by id in
 * the item view and clears them again in unbind.
 */
package com.daltaro.consumer.app.brands;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class BrandsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public BrandsAdapter.MyViewHolder target;

  @UiThread
  public BrandsAdapter$MyViewHolder_ViewBinding(BrandsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class; the quoted field name appears in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitle'", TextView.class);
    target.mBrandsBucketLayout = Utils.findRequiredViewAsType(source, R.id.brands_bucket_layout, "field 'mBrandsBucketLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandsAdapter.MyViewHolder target = this.target;
    // unbind may run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubTitle = null;
    target.mBrandsBucketLayout = null;
  }
}
