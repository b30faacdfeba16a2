/*
 * Pages a ViewPager through customer testimonials, each showing its rating, author, date and text,
 * plus the reviewed product's image, name and prices when a product is present. setData replaces
 * the list and refreshes the pager. instantiateItem builds and adds a page view and returns that
 * same view as the page key; isViewFromObject compares against that key and destroyItem removes
 * it. A tap on a page's shop-now label opens the linked product's detail screen through the
 * hosting BaseActivity and records an analytics event.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.service.model.Testimonial;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CustomerTestimonialsAdapter extends PagerAdapter {
	public LayoutInflater inflater;
	public ArrayList<Object> pagerItems;
	public BaseActivity baseActivity;
	public Resources mResources;
	public Context context;

	public CustomerTestimonialsAdapter(Context context) {
		pagerItems = new ArrayList<>();
		baseActivity = ((BaseActivity) context);
		this.context = context;
		this.mResources = context.getResources();
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero pages.
		if (pagerItems != null && pagerItems.size() > 0) {
			return pagerItems.size();
		}
		
		return 0;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Every element must be a Testimonial, because it is cast here.
		Testimonial testimonial = ((Testimonial) pagerItems.get(position));
		View imageLayout = inflater.inflate(R.layout.customer_testimonial_item, container, false);
		RatingBar ratingBar = imageLayout.findViewById(R.id.review_rating_bar);
		TextView reviewer = imageLayout.findViewById(R.id.review_by);
		TextView reviewTime = imageLayout.findViewById(R.id.review_date);
		TextView reviewTestimonial = imageLayout.findViewById(R.id.review_desc_tv);
		TextView reviewProductTitle = imageLayout.findViewById(R.id.review_item_title);
		TextView originalPrice = imageLayout.findViewById(R.id.review_item_original_price);
		TextView discountedPrice = imageLayout.findViewById(R.id.review_item_discounted_price);
		ImageView imageview = imageLayout.findViewById(R.id.review_item_image);
		TextView shopNow = imageLayout.findViewById(R.id.review_shop_now);
		shopNow.setOnClickListener(onClickListener);
		imageLayout.setTag(position);
	
		ratingBar.setRating(testimonial.getRating());
		// The author name is upper-cased with the English locale, so the result does not depend on
		// the device language.
		reviewer.setText(testimonial.getAuthorName().toUpperCase(Locale.ENGLISH));
		reviewTime.setText(testimonial.getTimeStamp());
		reviewTestimonial.setText(testimonial.getTestimonial());

		ZProduct product = testimonial.getProduct();

		// The whole testimonial goes in the tag, so the listener can read both the author and the
		// product.
		shopNow.setTag(testimonial);

		if (product != null) {
			if (!AppUtils.isNullOrEmpty(product.getImgPath())) {
				RequestOptions requestOptions = new RequestOptions().override((int) mResources.getDimension(R.dimen.testimonial_image_width),
						(int) mResources.getDimension(R.dimen.testimonial_image_height)).error(R.drawable.default_load_image);
				Glide.with(context).load(product.getImgPath()).apply(requestOptions.placeholder(R.drawable.default_load_image)).into(imageview);
			}

			// A special price of 0 means no discount: only the MRP is shown and the discounted
			// field is hidden. Otherwise both are shown; for example, special 799 and MRP 999 each
			// fill their field through the rs_symbole format.
			if (product.getSpecialPrice() != 0) {
				discountedPrice.setVisibility(View.VISIBLE);
				discountedPrice.setText(mResources.getString(R.string.rs_symbole, "" + product.getSpecialPrice()));
				originalPrice.setText(mResources.getString(R.string.rs_symbole, "" + product.getMrp()));

			} else {
				discountedPrice.setVisibility(View.GONE);
				originalPrice.setText(mResources.getString(R.string.rs_symbole, "" + product.getMrp()));
			}

			reviewProductTitle.setText(product.getName());
		}
		// The page must be added to the container here, because the pager does not add the
		// returned view itself.
		container.addView(imageLayout);
		
		return imageLayout;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	public void setData(ArrayList<Object> pagerItems) {
		this.pagerItems = pagerItems;
		notifyDataSetChanged();
	}
	
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Testimonial testimonial = (Testimonial) v.getTag();
			ZProduct zProduct = testimonial.getProduct();
			// A tap on a testimonial without a product does nothing.
			if (zProduct == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("product", zProduct);
			baseActivity.launchProductDetailActivity(bundle);
			AnalyticsManager.homePageHeteroCardClicked(testimonial.getAuthorName(), zProduct.getUrlPath());
		}
	};
}
