/*
 * Shows recommended products as ViewPager pages, building each page from a product row layout and
 * routing taps on it. updateData swaps in a new list and notifies the pager, and getCount and
 * instantiateItem then read that list. Because getItemPosition always reports POSITION_NONE, every
 * page is rebuilt after each update. The single onClick reads the ZProduct stored as a tag on the
 * tapped view: wishlist taps go to the listener given to setClickListener, image taps open product
 * details, and similar-products taps open a dialog.
 */
package com.daltaro.consumer.app.wishlist;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.product.ViewSimilarProductsDialogFragment;
import com.daltaro.consumer.service.model.product.ZProduct;

import java.util.ArrayList;

public class WishListRecommendationsAdapter extends PagerAdapter implements View.OnClickListener {

    public ArrayList<ZProduct> mRecommendedProducts;
    public Context mContext;
    public Resources mResources;
    public OnProductOptionClickListener mOnProductOptionClickListener;
    public final LayoutInflater inflater;
    public final BaseActivity baseActivity;


    /**
     * The context must be a BaseActivity, or this cast throws. It is later used to launch the
     * details screen and to show the similar-products dialog.
     */
    public WishListRecommendationsAdapter(Context context) {
        mContext = context;
        mResources = mContext.getResources();
        inflater = LayoutInflater.from(context);
        baseActivity = (BaseActivity) context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // when they are the same view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager drop and recreate all pages on
        // notifyDataSetChanged, so no page keeps the old product.
        return POSITION_NONE;
    }

    public int getCount() {
        // A null list counts as zero pages, so the pager does not ask instantiateItem, which
        // indexes the list without a null check, for any page.
        return mRecommendedProducts != null ? mRecommendedProducts.size() : 0;
    }

    public Object instantiateItem(ViewGroup collection, int position) {

        View view = inflater.inflate(R.layout.row_list_product_item, collection, false);
        ImageView productImage = view.findViewById(R.id.product_image);
        TextView productName = view.findViewById(R.id.product_name);
        TextView discountPrice = view.findViewById(R.id.discount_price);
        TextView effectivePrice = view.findViewById(R.id.effective_price);
        TextView wishlist = view.findViewById(R.id.wishlist);
        TextView similarProducts = view.findViewById(R.id.similar_products);
        ImageView options = view.findViewById(R.id.show_options);
        options.setVisibility(View.GONE);

        ZProduct product = mRecommendedProducts.get(position);
        // Images load only for a non-empty path. Glide resizes them to the product_img_width by
        // product_img_height dimensions and shows the default image while loading and on error.
        if (product.getImgPath() != null && product.getImgPath().length() > 0) {
            Glide.with(productImage.getContext())
                    .load(product.getImgPath())
                    .apply(new RequestOptions().error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image)
                            .override((int) mResources.getDimension(R.dimen.product_img_width), (int) mResources.getDimension(R.dimen.product_img_height)))
                    .into(productImage);
        }
        // A nonzero special price marks a discount. The MRP goes to discountPrice and the special
        // price to effectivePrice, so MRP 999 with special 799 shows 999 and 799. With special 0,
        // only effectivePrice is set, to the MRP.
        if (product.getSpecialPrice() != 0) {
            discountPrice.setVisibility(View.VISIBLE);
            discountPrice.setText(mContext.getResources().getString(R.string.price_format, new StringBuilder("").append(product.getMrp()).toString()));
        }

        effectivePrice.setVisibility(View.VISIBLE);
        effectivePrice.setText(product.getSpecialPrice() != 0 ? mContext.getResources().getString(R.string.price_format, new StringBuilder("").append(product.getSpecialPrice()).toString()) : mContext.getResources().getString(R.string.price_format, new StringBuilder("").append(product.getMrp()).toString()));

        productName.setText(product.getName());
        wishlist.setTag(product);
        // The image uses a keyed tag, read back with the same key in onClick, while the wishlist
        // and similar-products views use the plain tag.
        productImage.setTag(R.id.product_image, product);
        similarProducts.setTag(product);

        wishlist.setOnClickListener(this);
        productImage.setOnClickListener(this);
        similarProducts.setOnClickListener(this);

        view.setTag(position);
        collection.addView(view);
        return view;
    }

    public void setClickListener(OnProductOptionClickListener onProductOptionClickListener) {
        mOnProductOptionClickListener = onProductOptionClickListener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener every tap is ignored, including image and similar-products taps that
        // never call the listener.
        if (mOnProductOptionClickListener == null) return;

        switch (view.getId()) {
            case R.id.wishlist:
                mOnProductOptionClickListener.onAddToWishList((ZProduct) view.getTag());
                break;
            case R.id.product_image:
                Bundle productBundle = new Bundle();
                productBundle.putSerializable("product", (ZProduct) view.getTag(R.id.product_image));
                baseActivity.launchProductDetailActivity(productBundle);
                break;
            case R.id.similar_products:
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", (ZProduct) view.getTag());
                ViewSimilarProductsDialogFragment viewSimilarProductsDialogFragment = ViewSimilarProductsDialogFragment.newInstance(bundle);
                viewSimilarProductsDialogFragment.show(((BaseActivity)mContext).getSupportFragmentManager(), viewSimilarProductsDialogFragment.getTag());
                break;
        }

    }

    public void updateData(ArrayList<ZProduct> uniqueProduct) {
        mRecommendedProducts = uniqueProduct;
        notifyDataSetChanged();
    }

}
