/*
 * Holds the views of one influencer review card and fills them from the first influencer review of
 * a product. The constructor binds every annotated view. setData then sets the texts, wires both
 * the social handle and its icon to open the first social link, and gives the image and tag lists
 * new adapters built from the review's image urls and tags.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomExpandableTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.service.model.product.InfluencerReview;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.CustomRecycleViewDivider;

public class InfluencerViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.tv_influencer_name)
    public CustomTextView influencerName;

    @BindView(R.id.tv_influencer_bio)
    public CustomTextView influencerBio;

    @BindView(R.id.iv_influencer_instagram_icon)
    public SVGIconTextView influencerInstagremIcon;

    @BindView(R.id.tv_influencer_instagram_handle)
    public CustomTextView influencerInstagremHandle;

    @BindView(R.id.tv_influencer_message_title)
    public CustomTextView influencerMessageHeading;

    @BindView(R.id.tv_influencer_message_detail)
    public CustomExpandableTextView influencerMessageDetails;

    @BindView(R.id.rv_influencer_image)
    public RecyclerView influencerImages;

    @BindView(R.id.rv_influencer_tags)
    public RecyclerView influencerTags;

    /**
     * Replaced by an empty array on every setData, so any expanded state kept in it does not carry
     * over from one bind to the next.
     */
    public SparseBooleanArray isItemExpandedOrCollapsed;


    public InfluencerViewHolder(View itemView, int viewtype) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        }

    public void setData(final Context context, ZProductDetails zProductDetails)
    {
        // Only the first review is shown; an empty influencer list, or later an empty social list,
        // throws IndexOutOfBoundsException.
        final InfluencerReview review=zProductDetails.getInfluencerData().get(0);
        isItemExpandedOrCollapsed= new SparseBooleanArray();
        influencerName.setText(review.getName());
        influencerBio.setText(review.getSubText());
        influencerMessageHeading.setText(review.getReviewHeading());
        // The message is passed with key 0 of the new map and the review's isTextExpanded value.
        influencerMessageDetails.setText(review.getReviewMessage(),isItemExpandedOrCollapsed,0,review.isTextExpanded());
        influencerInstagremHandle.setText(review.getSocial().get(0).getHandle());
        // Icon and handle open the same first social CTA url; the context must be a BaseActivity
        // or the click throws ClassCastException.
        influencerInstagremIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openInBrowser(review.getSocial().get(0).getCtaUrl());
            }
        });
        influencerInstagremHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openInBrowser(review.getSocial().get(0).getCtaUrl());
            }
        });
        // New adapters are built on every bind, so both lists show the current review's images and
        // tags.
        InfluencerImageAdapter influencerImageAdapter=new InfluencerImageAdapter(context,review.getImages());
        influencerImages.setAdapter(influencerImageAdapter);
        InfluencerTagTextAdapter influencerTagTextAdapter=new InfluencerTagTextAdapter(context,review.getTags());
        // The divider is added only when none exists, because the holder is rebound and each
        // addItemDecoration call would stack one more divider.
        if (influencerTags.getItemDecorationCount() == 0) {
            influencerTags.addItemDecoration(new CustomRecycleViewDivider(ContextCompat.getDrawable(context, R.drawable.shape_divider_more_color)));
        }
        influencerTags.setAdapter(influencerTagTextAdapter);
    }


}
