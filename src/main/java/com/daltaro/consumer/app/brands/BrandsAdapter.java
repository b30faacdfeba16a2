/*
 * Shows brand groups in a RecyclerView, one row per MenuCategory, with a two-font title, a
 * subtitle and a grid of subcategory images built in code. Each grid cell stacks a Glide-loaded
 * image with a clickable overlay of the same size, and a tap sends the subcategory's category URL
 * to the hosting BaseActivity's URL routing call. The adapter keeps the list reference it was
 * given, and getItemCount reads that list's size.
 */
package com.daltaro.consumer.app.brands;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.category.MenuCategory;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.MyViewHolder> {

    public Context mContext;
    public ArrayList<MenuCategory> mBrandsList;
    /**
     * Pixel sizes read once in the constructor: dim8 is the bottom margin between grid rows and
     * dim10 is the padding around each image.
     */
    public int dim8;
    public LayoutInflater inflater;
    public int dim10;

    public BrandsAdapter(Context mContext, ArrayList<MenuCategory> mBrandsList) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dim8 = this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_8);
        this.dim10 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10);
        this.mBrandsList = mBrandsList;
    }

    @Override
    public int getItemCount() {
        return mBrandsList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MenuCategory item = mBrandsList.get(position);
        String title = item.getText().trim();
        // The trimmed title is styled with the italic and bold font names taken from string
        // resources.
        holder.mTitle.setHighlightedTitle(title, mContext.getString(R.string.font_playfairdisplay_italic), mContext.getString(R.string.font_playfairdisplay_bold));
        holder.mSubTitle.setText(item.getSubText());
        // The subcategory grid is rebuilt on every bind, because holders are reused for different
        // positions.
        holder.setData(item.getSubCategoriesList());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = inflater.inflate(R.layout.brands_item_layout, viewGroup, false);

        return new MyViewHolder(view);
    }

    /**
     * An inner class, so it can read the adapter's mContext, dim8 and dim10.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public CustomTextView mTitle;

        @BindView(R.id.subtitle)
        public TextView mSubTitle;

        @BindView(R.id.brands_bucket_layout)
        public LinearLayout mBrandsBucketLayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(ArrayList<MenuCategory> items) {

            TypedValue outValue = new TypedValue();
            // The theme's selectableItemBackground is resolved once per bind and given to every
            // overlay as touch feedback.
            mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            // Clears the grid from the holder's previous binding, or the old rows would remain
            // next to the new ones.
            mBrandsBucketLayout.removeAllViews();
            // Each inner list of the partition becomes one horizontal row of cells.
            List<List<MenuCategory>> partition = AppUtils.split(items, 2);

            for (int i = 0; i < partition.size(); i++) {
                LinearLayout menuBucket = new LinearLayout(mContext);
                menuBucket.setOrientation(LinearLayout.HORIZONTAL);
                menuBucket.setGravity(Gravity.CENTER_VERTICAL);

                List<MenuCategory> subMenuList = partition.get(i);

                // The image and the overlay in a cell share these params: full width and dimen_82
                // tall, so the overlay covers the image exactly.
                LinearLayout.LayoutParams subMenuBucketParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_82));

                for (int k = 0; k < subMenuList.size(); k++) {

                    FrameLayout subMenuLayout = new FrameLayout(mContext);

                    ImageView categImage = new ImageView(mContext);

                    MenuCategory subMenuChild = subMenuList.get(k);

                    categImage.setBackgroundResource(R.drawable.nine_shadow_filled);

                    // Glide loads the image asynchronously and shows default_load_image if the
                    // load fails; the shadow background set just before stays behind it.
                    Glide.with(mContext).load(subMenuChild.getCategoryImg()).apply(new RequestOptions().error(R.drawable.default_load_image)).into(categImage);

                    categImage.setPadding(dim10, dim10, dim10, dim10);
                    categImage.setLayoutParams(subMenuBucketParams);

                    subMenuLayout.addView(categImage);

                    LinearLayout overlay = new LinearLayout(mContext);

                    overlay.setBackgroundResource(outValue.resourceId);
                    overlay.setLayoutParams(subMenuBucketParams);
                    // The tag stores the subcategory, and the click listener reads it back from
                    // the tapped view.
                    overlay.setTag(subMenuChild);

                    overlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            MenuCategory child = (MenuCategory) v.getTag();

                            ((BaseActivity)mContext).getURLRoutingAPICall(child.getCategoryUrl(),new Bundle());

                        }
                    });

                    subMenuLayout.addView(overlay);

                    // Zero width with weight 1 gives every cell in a row an equal share of the
                    // row's width.
                    LinearLayout.LayoutParams categImageParams = new LinearLayout.LayoutParams(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_82));

                    categImageParams.weight = 1;
                    subMenuLayout.setLayoutParams(categImageParams);
                    menuBucket.addView(subMenuLayout);

                    // A lone item in the last row gets an empty filler so it keeps half the width
                    if (i == partition.size() - 1 && subMenuList.size() == 1) {
                        TextView textView = new TextView(mContext);
                        textView.setLayoutParams(categImageParams);
                        menuBucket.addView(textView);
                    }
                }

                // Every row except the last gets a dim8 bottom margin, so there is space between
                // rows but none below the grid.
                if (i != partition.size() - 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, dim8);
                    menuBucket.setLayoutParams(params);
                }

                mBrandsBucketLayout.addView(menuBucket);
            }
        }
    }
}
