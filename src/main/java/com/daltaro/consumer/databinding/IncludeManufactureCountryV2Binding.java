/*
 * Exposes the views of the include_manufacture_country_v2 layout as typed final fields and offers
 * static factories that build a binding from an existing view or by inflating that layout. Each
 * factory ends in the inherited bind or inflateInternal call with this layout's resource id. The
 * overloads without a component argument fill in DataBindingUtil's default component. The
 * constructor stores each view reference once, so callers read the cards, icons, texts, guideline
 * and group straight from the binding without any lookup. The class declares no bindable
 * variables, so it only gives access to views.
 */
package com.daltaro.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public abstract class IncludeManufactureCountryV2Binding extends ViewDataBinding {
  @NonNull
  public final CardView cardManufactured;

  @NonNull
  public final CardView cardViewDesignedBy;

  @NonNull
  public final Group designViewGroup;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivDesigned;

  @NonNull
  public final AppCompatImageView ivManfacture;

  @NonNull
  public final CustomTextView tvDesignDesc;

  @NonNull
  public final CustomTextView tvDesignTitle;

  @NonNull
  public final CustomTextView tvManufactureCountryDetails;

  @NonNull
  public final CustomTextView tvManufactureCountryTitle;

  @NonNull
  public final CustomTextView tvSectionTitle;

  /**
   * Receives views already resolved by a subclass, in a fixed order that matches the fields. Five
   * parameters share the CustomTextView type, so swapping two of them still compiles but wires the
   * wrong text view to a field.
   */
  public IncludeManufactureCountryV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardManufactured, CardView cardViewDesignedBy, Group designViewGroup, Guideline guideline,
      AppCompatImageView ivDesigned, AppCompatImageView ivManfacture, CustomTextView tvDesignDesc,
      CustomTextView tvDesignTitle, CustomTextView tvManufactureCountryDetails,
      CustomTextView tvManufactureCountryTitle, CustomTextView tvSectionTitle) {
    // _localFieldCount is the number of observable fields the base class tracks; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardManufactured = cardManufactured;
    this.cardViewDesignedBy = cardViewDesignedBy;
    this.designViewGroup = designViewGroup;
    this.guideline = guideline;
    this.ivDesigned = ivDesigned;
    this.ivManfacture = ivManfacture;
    this.tvDesignDesc = tvDesignDesc;
    this.tvDesignTitle = tvDesignTitle;
    this.tvManufactureCountryDetails = tvManufactureCountryDetails;
    this.tvManufactureCountryTitle = tvManufactureCountryTitle;
    this.tvSectionTitle = tvSectionTitle;
  }

  /**
   * Wraps a view that was already inflated from this layout, looking up the default component on
   * each call.
   */
  public static IncludeManufactureCountryV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeManufactureCountryV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited bind with this layout's id; the cast fails at run time if the
    // binding returned for that id is not of this type.
    return (IncludeManufactureCountryV2Binding)bind(component, view, R.layout.include_manufacture_country_v2);
  }

  @NonNull
  public static IncludeManufactureCountryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeManufactureCountryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeManufactureCountryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one step; with attachToRoot false, root only
    // supplies layout parameters and the caller must add the view itself.
    return (IncludeManufactureCountryV2Binding)inflateInternal(inflater, R.layout.include_manufacture_country_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeManufactureCountryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned view has no parent and gets no layout
    // parameters from a container.
    return (IncludeManufactureCountryV2Binding)inflateInternal(inflater, R.layout.include_manufacture_country_v2, null, false, component);
  }
}
