/*
 * Binds the influencer image holder's image field to the iv_image view in the item view and
 * releases it on unbind. A missing view, or one that is not an ImageView, makes the lookup throw
 * an exception naming the field. unbind clears the target before it nulls the field, so a second
 * call throws IllegalStateException.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class InfluencerImageAdapter$InfluencerImageViewHolder_ViewBinding implements Unbinder {
  public InfluencerImageAdapter.InfluencerImageViewHolder target;

  @UiThread
  public InfluencerImageAdapter$InfluencerImageViewHolder_ViewBinding(
      InfluencerImageAdapter.InfluencerImageViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfluencerImageAdapter.InfluencerImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
