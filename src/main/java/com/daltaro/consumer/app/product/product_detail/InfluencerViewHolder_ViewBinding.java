/*
 * Connects the eight view fields of InfluencerViewHolder to views in the card layout and clears
 * them again. Each lookup takes the view id and a field description for its failure message. It
 * throws if the view is missing or is not of the listed class, so the layout must supply all eight
 * ids with matching types. unbind detaches the target first, which makes a repeated call throw
 * IllegalStateException, and then nulls every field, so setData must not run on the holder after
 * unbind.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomExpandableTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class InfluencerViewHolder_ViewBinding implements Unbinder {
  public InfluencerViewHolder target;

  @UiThread
  public InfluencerViewHolder_ViewBinding(InfluencerViewHolder target, View source) {
    this.target = target;

    target.influencerName = Utils.findRequiredViewAsType(source, R.id.tv_influencer_name, "field 'influencerName'", CustomTextView.class);
    target.influencerBio = Utils.findRequiredViewAsType(source, R.id.tv_influencer_bio, "field 'influencerBio'", CustomTextView.class);
    // The icon is looked up as an SVGIconTextView, so the view behind this id must be of that type
    // or a subclass.
    target.influencerInstagremIcon = Utils.findRequiredViewAsType(source, R.id.iv_influencer_instagram_icon, "field 'influencerInstagremIcon'", SVGIconTextView.class);
    target.influencerInstagremHandle = Utils.findRequiredViewAsType(source, R.id.tv_influencer_instagram_handle, "field 'influencerInstagremHandle'", CustomTextView.class);
    target.influencerMessageHeading = Utils.findRequiredViewAsType(source, R.id.tv_influencer_message_title, "field 'influencerMessageHeading'", CustomTextView.class);
    // Must be a CustomExpandableTextView, because setData calls its setText overload that takes a
    // map, a key and a flag.
    target.influencerMessageDetails = Utils.findRequiredViewAsType(source, R.id.tv_influencer_message_detail, "field 'influencerMessageDetails'", CustomExpandableTextView.class);
    target.influencerImages = Utils.findRequiredViewAsType(source, R.id.rv_influencer_image, "field 'influencerImages'", RecyclerView.class);
    target.influencerTags = Utils.findRequiredViewAsType(source, R.id.rv_influencer_tags, "field 'influencerTags'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfluencerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.influencerName = null;
    target.influencerBio = null;
    target.influencerInstagremIcon = null;
    target.influencerInstagremHandle = null;
    target.influencerMessageHeading = null;
    target.influencerMessageDetails = null;
    target.influencerImages = null;
    target.influencerTags = null;
  }
}
