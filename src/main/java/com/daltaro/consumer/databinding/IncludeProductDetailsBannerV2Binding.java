/*
 * Declares the view holder for the include_product_details_banner_v2 layout. It keeps final
 * references to fourteen of that layout's views, plus two bindable variables, a product and a
 * callback, that decide what those views show. Callers get an instance from inflate, which builds
 * the layout's views, or from bind, which wraps a view already inflated from that layout. Each
 * returns the result of ViewDataBinding's inflateInternal or bind for this layout id, cast to this
 * type. The setters are abstract so the subclass can mark which views need rebinding when a
 * variable changes, while the getters only return the stored fields.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.recyclerview.CircleIndicatorMainBannerHomePage;
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

public abstract class IncludeProductDetailsBannerV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout clProductInfo;

  @NonNull
  public final CustomTextView clockDownTimer;

  @NonNull
  public final LinearLayout frameProductLl;

  @NonNull
  public final CircleIndicatorMainBannerHomePage indicator;

  @NonNull
  public final AppCompatImageView ivRatingStar;

  @NonNull
  public final AppCompatImageView ivShareImage;

  @NonNull
  public final RecyclerView rvImageBanner;

  @NonNull
  public final CustomTextView tvMrpPrice;

  @NonNull
  public final CustomTextView tvOffers;

  @NonNull
  public final CustomTextView tvProductName;

  @NonNull
  public final CustomTextView tvRatingNumbers;

  @NonNull
  public final CustomTextView tvRatingPoints;

  @NonNull
  public final CustomTextView tvSellingPrice;

  /**
   * Last product given to setProduct, possibly null; the subclass reads it on each binding pass to
   * fill the name, prices, offer and rating views.
   */
  @Bindable
  public ZProductDetails mProduct;

  /**
   * Receives the share and review-count clicks; the subclass reads this field only when a click
   * happens, so a null value just makes those clicks do nothing.
   */
  @Bindable
  public ProductDetailsCallback mProductDetailCallback;

  /**
   * Receives each view already located by the subclass, in this exact parameter order, and stores
   * it; _localFieldCount tells ViewDataBinding how many observable fields to track, which the
   * subclass passes as zero.
   */
  public IncludeProductDetailsBannerV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, ConstraintLayout clProductInfo,
      CustomTextView clockDownTimer, LinearLayout frameProductLl,
      CircleIndicatorMainBannerHomePage indicator, AppCompatImageView ivRatingStar,
      AppCompatImageView ivShareImage, RecyclerView rvImageBanner, CustomTextView tvMrpPrice,
      CustomTextView tvOffers, CustomTextView tvProductName, CustomTextView tvRatingNumbers,
      CustomTextView tvRatingPoints, CustomTextView tvSellingPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.clProductInfo = clProductInfo;
    this.clockDownTimer = clockDownTimer;
    this.frameProductLl = frameProductLl;
    this.indicator = indicator;
    this.ivRatingStar = ivRatingStar;
    this.ivShareImage = ivShareImage;
    this.rvImageBanner = rvImageBanner;
    this.tvMrpPrice = tvMrpPrice;
    this.tvOffers = tvOffers;
    this.tvProductName = tvProductName;
    this.tvRatingNumbers = tvRatingNumbers;
    this.tvRatingPoints = tvRatingPoints;
    this.tvSellingPrice = tvSellingPrice;
  }

  /**
   * Implementations must store the product and flag the product-dependent views; the views change
   * on the next binding pass, not during this call.
   */
  public abstract void setProduct(@Nullable ZProductDetails product);

  @Nullable
  public ZProductDetails getProduct() {
    return mProduct;
  }

  /**
   * Implementations store the callback for later clicks; nothing on screen depends on it.
   */
  public abstract void setProductDetailCallback(@Nullable ProductDetailsCallback productDetailCallback);

  @Nullable
  public ProductDetailsCallback getProductDetailCallback() {
    return mProductDetailCallback;
  }

  /**
   * Uses the default binding component set on DataBindingUtil; with attachToRoot false, root only
   * supplies layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static IncludeProductDetailsBannerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above but with an explicit binding component, passed through to
   * ViewDataBinding together with this layout's resource id.
   */
  @Deprecated
  @NonNull
  public static IncludeProductDetailsBannerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeProductDetailsBannerV2Binding>inflateInternal(inflater, R.layout.include_product_details_banner_v2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root view has no layout
   * parameters from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static IncludeProductDetailsBannerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeProductDetailsBannerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeProductDetailsBannerV2Binding>inflateInternal(inflater, R.layout.include_product_details_banner_v2, null, false, component);
  }

  /**
   * Expects a view that was inflated from include_product_details_banner_v2, and uses the default
   * binding component.
   */
  public static IncludeProductDetailsBannerV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProductDetailsBannerV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeProductDetailsBannerV2Binding)bind(component, view, R.layout.include_product_details_banner_v2);
  }
}
