/*
 * Declares the typed handle for view_daltaro_footer_layout: one final field for each view, set
 * once by the constructor, plus static bind and inflate entry points. Each entry point without a
 * component argument fills in DataBindingUtil's default component and forwards to the deprecated
 * overload. That overload calls ViewDataBinding's bind or inflateInternal with this layout id and
 * casts the result. The class keeps no state beyond the view references.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

/**
 * Holds the views of view_daltaro_footer_layout. The layout declares no variables, so it has no
 * setters.
 */
@SuppressWarnings("unchecked")
public abstract class ViewDaltaroFooterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView desc1;

  @NonNull
  public final CustomTextView desc2;

  @NonNull
  public final LinearLayout discreetPackageLl;

  @NonNull
  public final LinearLayout dispatchLl;

  @NonNull
  public final LinearLayout easyReturnLl;

  @NonNull
  public final SVGIconTextView facebook;

  @NonNull
  public final SVGIconTextView instagram;

  @NonNull
  public final LinearLayout layoutCards;

  @NonNull
  public final LinearLayout layoutPackaging;

  @NonNull
  public final LinearLayout layoutSubscribeNewsletter;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final SVGIconTextView pinterest;

  @NonNull
  public final LinearLayout thatsAllLayout;

  @NonNull
  public final SVGIconTextView twitter;

  @NonNull
  public final CustomTextView viewCtaButton;

  @NonNull
  public final CustomTextView viewCtaButtonDesc;

  @NonNull
  public final SVGIconTextView youtube;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; it goes straight to
   * ViewDataBinding, and the views are stored in the order given.
   */
  public ViewDaltaroFooterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView desc1, CustomTextView desc2, LinearLayout discreetPackageLl,
      LinearLayout dispatchLl, LinearLayout easyReturnLl, SVGIconTextView facebook,
      SVGIconTextView instagram, LinearLayout layoutCards, LinearLayout layoutPackaging,
      LinearLayout layoutSubscribeNewsletter, LinearLayout parentLayout, SVGIconTextView pinterest,
      LinearLayout thatsAllLayout, SVGIconTextView twitter, CustomTextView viewCtaButton,
      CustomTextView viewCtaButtonDesc, SVGIconTextView youtube) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.discreetPackageLl = discreetPackageLl;
    this.dispatchLl = dispatchLl;
    this.easyReturnLl = easyReturnLl;
    this.facebook = facebook;
    this.instagram = instagram;
    this.layoutCards = layoutCards;
    this.layoutPackaging = layoutPackaging;
    this.layoutSubscribeNewsletter = layoutSubscribeNewsletter;
    this.parentLayout = parentLayout;
    this.pinterest = pinterest;
    this.thatsAllLayout = thatsAllLayout;
    this.twitter = twitter;
    this.viewCtaButton = viewCtaButton;
    this.viewCtaButtonDesc = viewCtaButtonDesc;
    this.youtube = youtube;
  }

  /**
   * Binds a view that is already inflated, using the default component; nothing is inflated here.
   */
  public static ViewDaltaroFooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the view was inflated from view_daltaro_footer_layout.
   */
  @Deprecated
  public static ViewDaltaroFooterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDaltaroFooterLayoutBinding)bind(component, view, R.layout.view_daltaro_footer_layout);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container; the caller adds getRoot() itself.
   */
  @NonNull
  public static ViewDaltaroFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDaltaroFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag here are what the overloads without a parent rely on.
    return (ViewDaltaroFooterLayoutBinding)inflateInternal(inflater, R.layout.view_daltaro_footer_layout, null, false, component);
  }

  /**
   * With attachToParent true the root is added to parent; with false, parent only supplies layout
   * parameters for the root.
   */
  @NonNull
  public static ViewDaltaroFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDaltaroFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ViewDaltaroFooterLayoutBinding)inflateInternal(inflater, R.layout.view_daltaro_footer_layout, parent, attachToParent, component);
  }
}
