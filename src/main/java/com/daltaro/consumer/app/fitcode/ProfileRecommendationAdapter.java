/*
 * Keeps a list of profile attributes that updateAdapter replaces in whole, and binds one card per
 * entry with the attribute's name, description and an image loaded by Glide.
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.fitcode.ProfileAttributes;

import java.util.ArrayList;

/**
 * The attributes of the user's fit profile (image, name, description), one card each, on the
 * fitcode results screen.
 */
public class ProfileRecommendationAdapter extends RecyclerView.Adapter<ProfileRecommendationAdapter.ItemViewHolder> {

    public Context context;
    /**
     * Starts empty, so the count is 0 before the first update.
     */
    public ArrayList<ProfileAttributes> profileAttributes = new ArrayList<>();

    public ProfileRecommendationAdapter(Context context) {
        this.context = context;
    }

    public void updateAdapter(ArrayList<ProfileAttributes> profileAttributes) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.profileAttributes = profileAttributes == null ? new ArrayList<>() : profileAttributes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return profileAttributes.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with the adapter's context, and not attached to the parent because
        // RecyclerView adds it itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.include_profile_attribute_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ProfileAttributes attribute = profileAttributes.get(position);
        holder.attribute.setText(attribute.getAttribute());
        holder.description.setText(attribute.getDescription());
        // Each bind starts a new Glide load into the same ImageView, which replaces any load still
        // pending for the holder's previous row.
        Glide.with(context).load(attribute.getImage()).into(holder.image);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView attribute;
        public TextView description;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.attribute_image);
            attribute = itemView.findViewById(R.id.attribute_title);
            description = itemView.findViewById(R.id.attribute_description);
        }
    }
}
