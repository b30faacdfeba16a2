/*
 * Maps Android layout resource ids and root-view tags to data-binding classes for the 41 layouts
 * listed here, and maps binding property ids to their names. A caller passes a layout resource id
 * and an inflated root view to getDataBinder. It turns the resource id into a small local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag string, and builds the matching
 * binding class. getLayoutId goes the other way, from a tag string back to the resource id,
 * through InnerLayoutIdLookup, while convertBrIdToString reads names from InnerBrLookup. All three
 * tables are static and are filled by static initializers when the class loads, so every instance
 * shares them.
 */
package com.daltaro.consumer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daltaro.consumer.databinding.FragmentProductDetailsV2BindingImpl;
import com.daltaro.consumer.databinding.FragmentSecurityVerificationBindingImpl;
import com.daltaro.consumer.databinding.FragmentSeeMoreVmAttributesDetailsBindingImpl;
import com.daltaro.consumer.databinding.IncludeAddToCartV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeCodReturnsInfoV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeLayoutVmAttributeDialogV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeLearnMoreLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeManufactureCountryV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeMoreColorLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeMoreColorsItemLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeNetcoreRecoBindingImpl;
import com.daltaro.consumer.databinding.IncludeOffersChildItemLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeOffersParentItemLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludePincodeCheckV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductDescriptionLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductDetailFitcodeTouchpointV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductDetailOffersLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductDetailRecommendationLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductDetailSizeV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductDetailsBannerV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductDetailsFeaturesItemV2LayoutBindingImpl;
import com.daltaro.consumer.databinding.IncludeProductRecommendationTabV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductReviewFooterItemV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductReviewHeaderLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductReviewsItemLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductReviewsLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProductReviewsV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeProdutFeaturesLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeSetTitleItemV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeSetsTitleLayoutV2BindingImpl;
import com.daltaro.consumer.databinding.IncludeVmAttributeDeatilsV2BindingImpl;
import com.daltaro.consumer.databinding.LayoutVerifyPhoneNoBottomSheetBindingImpl;
import com.daltaro.consumer.databinding.LoginAndRegisterButtonLayoutBindingImpl;
import com.daltaro.consumer.databinding.NewLoginPhoneOrEmailLayoutBindingImpl;
import com.daltaro.consumer.databinding.NewLoginWithMobileOtpLayoutBindingImpl;
import com.daltaro.consumer.databinding.NewRegisterFlowLayoutBindingImpl;
import com.daltaro.consumer.databinding.NewSignInFragmentBindingImpl;
import com.daltaro.consumer.databinding.PhoneEmailLoginInternalLayoutBindingImpl;
import com.daltaro.consumer.databinding.RegisterFlowForgotPasswordLayoutBindingImpl;
import com.daltaro.consumer.databinding.ViewDaltaroFooterLayoutBindingImpl;
import com.daltaro.consumer.databinding.VmAttributeLearnMoreBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding library's mapper base class fixes the signatures of the overridden methods.
 * This class reports a miss as null from the binder and converter methods and as 0 from
 * getLayoutId, so callers must check for those values rather than expect an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout constants run from 1 to 41 and serve only as switch labels in getDataBinder.
   * Each must stay above 0: the lookup table returns 0 for an unregistered resource id, and
   * getDataBinder treats any value not greater than 0 as unknown.
   */
  public static final int LAYOUT_FRAGMENTPRODUCTDETAILSV2 = 1;

  public static final int LAYOUT_FRAGMENTSECURITYVERIFICATION = 2;

  public static final int LAYOUT_FRAGMENTSEEMOREVMATTRIBUTESDETAILS = 3;

  public static final int LAYOUT_INCLUDEADDTOCARTV2 = 4;

  public static final int LAYOUT_INCLUDECODRETURNSINFOV2 = 5;

  public static final int LAYOUT_INCLUDELAYOUTVMATTRIBUTEDIALOGV2 = 6;

  public static final int LAYOUT_INCLUDELEARNMORELAYOUTV2 = 7;

  public static final int LAYOUT_INCLUDEMANUFACTURECOUNTRYV2 = 8;

  public static final int LAYOUT_INCLUDEMORECOLORLAYOUTV2 = 9;

  public static final int LAYOUT_INCLUDEMORECOLORSITEMLAYOUTV2 = 10;

  /**
   * A new layout needs four entries that must agree: a unique positive constant here, a put in the
   * static block below, a case in the single-view getDataBinder, and a tag-to-id entry in
   * InnerLayoutIdLookup.
   */
  public static final int LAYOUT_INCLUDENETCORERECO = 11;

  public static final int LAYOUT_INCLUDEOFFERSCHILDITEMLAYOUTV2 = 12;

  public static final int LAYOUT_INCLUDEOFFERSPARENTITEMLAYOUTV2 = 13;

  public static final int LAYOUT_INCLUDEPINCODECHECKV2 = 14;

  public static final int LAYOUT_INCLUDEPRODUCTDESCRIPTIONLAYOUTV2 = 15;

  public static final int LAYOUT_INCLUDEPRODUCTDETAILFITCODETOUCHPOINTV2 = 16;

  public static final int LAYOUT_INCLUDEPRODUCTDETAILOFFERSLAYOUTV2 = 17;

  public static final int LAYOUT_INCLUDEPRODUCTDETAILRECOMMENDATIONLAYOUTV2 = 18;

  public static final int LAYOUT_INCLUDEPRODUCTDETAILSIZEV2 = 19;

  public static final int LAYOUT_INCLUDEPRODUCTDETAILSBANNERV2 = 20;

  public static final int LAYOUT_INCLUDEPRODUCTDETAILSFEATURESITEMV2LAYOUT = 21;

  public static final int LAYOUT_INCLUDEPRODUCTRECOMMENDATIONTABV2 = 22;

  public static final int LAYOUT_INCLUDEPRODUCTREVIEWFOOTERITEMV2 = 23;

  public static final int LAYOUT_INCLUDEPRODUCTREVIEWHEADERLAYOUTV2 = 24;

  public static final int LAYOUT_INCLUDEPRODUCTREVIEWSITEMLAYOUTV2 = 25;

  public static final int LAYOUT_INCLUDEPRODUCTREVIEWSLAYOUTV2 = 26;

  public static final int LAYOUT_INCLUDEPRODUCTREVIEWSV2 = 27;

  public static final int LAYOUT_INCLUDEPRODUTFEATURESLAYOUTV2 = 28;

  /**
   * The values do not follow declaration order: this one is 30 and the next is 29. Only uniqueness
   * matters, because the switch matches on the value. Two constants with the same value would fail
   * to compile as duplicate case labels.
   */
  public static final int LAYOUT_INCLUDESETSTITLELAYOUTV2 = 30;

  public static final int LAYOUT_INCLUDESETTITLEITEMV2 = 29;

  public static final int LAYOUT_INCLUDEVMATTRIBUTEDEATILSV2 = 31;

  public static final int LAYOUT_LAYOUTVERIFYPHONENOBOTTOMSHEET = 32;

  public static final int LAYOUT_LOGINANDREGISTERBUTTONLAYOUT = 33;

  public static final int LAYOUT_NEWLOGINPHONEOREMAILLAYOUT = 34;

  public static final int LAYOUT_NEWLOGINWITHMOBILEOTPLAYOUT = 35;

  public static final int LAYOUT_NEWREGISTERFLOWLAYOUT = 36;

  public static final int LAYOUT_NEWSIGNINFRAGMENT = 37;

  public static final int LAYOUT_PHONEEMAILLOGININTERNALLAYOUT = 38;

  public static final int LAYOUT_REGISTERFLOWFORGOTPASSWORDLAYOUT = 39;

  /**
   * The only link between this constant and the resource view_daltaro_footer_layout is the put
   * call in the static block and the matching case in getDataBinder. The constant's name plays no
   * part in the lookup, so renaming it changes nothing at run time.
   */
  public static final int LAYOUT_VIEWZIVAMEFOOTERLAYOUT = 40;

  public static final int LAYOUT_VMATTRIBUTELEARNMORE = 41;

  /**
   * Keys are the app's R.layout resource ids and values are the local constants above. The 41
   * passed to the constructor is only an initial capacity, not a limit. SparseIntArray.get returns
   * 0 for a missing key, which is why the constants start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Each put pairs one resource id with its constant. If a layout is left out of this block,
    // getDataBinder never binds it, even when the switch has a case for it: the lookup yields 0
    // and the method returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.fragment_product_details_v2, LAYOUT_FRAGMENTPRODUCTDETAILSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.fragment_security_verification, LAYOUT_FRAGMENTSECURITYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.fragment_see_more_vm_attributes_details, LAYOUT_FRAGMENTSEEMOREVMATTRIBUTESDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_add_to_cart_v2, LAYOUT_INCLUDEADDTOCARTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_cod_returns_info_v2, LAYOUT_INCLUDECODRETURNSINFOV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_layout_vm_attribute_dialog_v2, LAYOUT_INCLUDELAYOUTVMATTRIBUTEDIALOGV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_learn_more_layout_v2, LAYOUT_INCLUDELEARNMORELAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_manufacture_country_v2, LAYOUT_INCLUDEMANUFACTURECOUNTRYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_more_color_layout_v2, LAYOUT_INCLUDEMORECOLORLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_more_colors_item_layout_v2, LAYOUT_INCLUDEMORECOLORSITEMLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_netcore_reco, LAYOUT_INCLUDENETCORERECO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_offers_child_item_layout_v2, LAYOUT_INCLUDEOFFERSCHILDITEMLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_offers_parent_item_layout_v2, LAYOUT_INCLUDEOFFERSPARENTITEMLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_pincode_check_v2, LAYOUT_INCLUDEPINCODECHECKV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_description_layout_v2, LAYOUT_INCLUDEPRODUCTDESCRIPTIONLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_detail_fitcode_touchpoint_v2, LAYOUT_INCLUDEPRODUCTDETAILFITCODETOUCHPOINTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_detail_offers_layout_v2, LAYOUT_INCLUDEPRODUCTDETAILOFFERSLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_detail_recommendation_layout_v2, LAYOUT_INCLUDEPRODUCTDETAILRECOMMENDATIONLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_detail_size_v2, LAYOUT_INCLUDEPRODUCTDETAILSIZEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_details_banner_v2, LAYOUT_INCLUDEPRODUCTDETAILSBANNERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_details_features_item_v2_layout, LAYOUT_INCLUDEPRODUCTDETAILSFEATURESITEMV2LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_recommendation_tab_v2, LAYOUT_INCLUDEPRODUCTRECOMMENDATIONTABV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_review_footer_item_v2, LAYOUT_INCLUDEPRODUCTREVIEWFOOTERITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_review_header_layout_v2, LAYOUT_INCLUDEPRODUCTREVIEWHEADERLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_reviews_item_layout_v2, LAYOUT_INCLUDEPRODUCTREVIEWSITEMLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_reviews_layout_v2, LAYOUT_INCLUDEPRODUCTREVIEWSLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_product_reviews_v2, LAYOUT_INCLUDEPRODUCTREVIEWSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_produt_features_layout_v2, LAYOUT_INCLUDEPRODUTFEATURESLAYOUTV2);
    // set_title_item is registered with 29 and sets_title with 30, the reverse of their
    // declaration order above. The order of put calls has no effect on later lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_set_title_item_v2, LAYOUT_INCLUDESETTITLEITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_sets_title_layout_v2, LAYOUT_INCLUDESETSTITLELAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.include_vm_attribute_deatils_v2, LAYOUT_INCLUDEVMATTRIBUTEDEATILSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.layout_verify_phone_no_bottom_sheet, LAYOUT_LAYOUTVERIFYPHONENOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.login_and_register_button_layout, LAYOUT_LOGINANDREGISTERBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.new_login_phone_or_email_layout, LAYOUT_NEWLOGINPHONEOREMAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.new_login_with_mobile_otp_layout, LAYOUT_NEWLOGINWITHMOBILEOTPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.new_register_flow_layout, LAYOUT_NEWREGISTERFLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.new_sign_in_fragment, LAYOUT_NEWSIGNINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.phone_email_login_internal_layout, LAYOUT_PHONEEMAILLOGININTERNALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.register_flow_forgot_password_layout, LAYOUT_REGISTERFLOWFORGOTPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.view_daltaro_footer_layout, LAYOUT_VIEWZIVAMEFOOTERLAYOUT);
    // This is the last of the 41 registrations, which matches the 41 constants and the 41 cases in
    // the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daltaro.consumer.R.layout.vm_attribute_learn_more, LAYOUT_VMATTRIBUTELEARNMORE);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. The method goes from resource
   * id, to local constant, to a tag check, to a constructor call. For a known layout it returns a
   * new binding object or throws; it returns null only for ids this table does not hold.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids this mapper does not list come back as 0 from the lookup. Those skip the whole block and
    // reach the final return null, so the call does not throw for them.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout file and variant was inflated. Reading it once
      // here lets every case below compare against the same object.
      final Object tag = view.getTag();
      // Every layout listed here is matched by its tag, so an untagged view cannot be bound.
      // Instead of returning null, this throws an unchecked RuntimeException, which the caller
      // sees at the bind site.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked example: layoutId R.layout.include_pincode_check_v2 looks up to 14. The case for 14
      // requires the tag "layout/include_pincode_check_v2_0" and then returns a new
      // IncludePincodeCheckV2BindingImpl. Any other tag on that view ends in the
      // IllegalArgumentException of that case.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPRODUCTDETAILSV2: {
          // Calling equals on the string literal, not on the tag, means a tag of a type other than
          // String just fails the comparison. It does not cause a ClassCastException or a
          // NullPointerException.
          if ("layout/fragment_product_details_v2_0".equals(tag)) {
            // The component and the root view go straight to the binding constructor. This mapper
            // keeps no reference to the binding it returns.
            return new FragmentProductDetailsV2BindingImpl(component, view);
          }
          // A tag that is present but different means the view's tag does not match the layout id
          // the caller passed. The message names the expected layout and includes the received
          // tag, so the mismatch can be traced from the exception alone.
          throw new IllegalArgumentException("The tag for fragment_product_details_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECURITYVERIFICATION: {
          if ("layout/fragment_security_verification_0".equals(tag)) {
            return new FragmentSecurityVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_security_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEEMOREVMATTRIBUTESDETAILS: {
          if ("layout/fragment_see_more_vm_attributes_details_0".equals(tag)) {
            return new FragmentSeeMoreVmAttributesDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_see_more_vm_attributes_details is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEADDTOCARTV2: {
          if ("layout/include_add_to_cart_v2_0".equals(tag)) {
            return new IncludeAddToCartV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_add_to_cart_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECODRETURNSINFOV2: {
          if ("layout/include_cod_returns_info_v2_0".equals(tag)) {
            return new IncludeCodReturnsInfoV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_cod_returns_info_v2 is invalid. Received: " + tag);
        }
        // The pattern is the same in every case: one exact tag string, one binding class, and
        // otherwise an IllegalArgumentException. A case therefore never falls through to the next
        // label or to the final return.
        case  LAYOUT_INCLUDELAYOUTVMATTRIBUTEDIALOGV2: {
          if ("layout/include_layout_vm_attribute_dialog_v2_0".equals(tag)) {
            return new IncludeLayoutVmAttributeDialogV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_vm_attribute_dialog_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELEARNMORELAYOUTV2: {
          if ("layout/include_learn_more_layout_v2_0".equals(tag)) {
            return new IncludeLearnMoreLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_learn_more_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMANUFACTURECOUNTRYV2: {
          if ("layout/include_manufacture_country_v2_0".equals(tag)) {
            return new IncludeManufactureCountryV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_manufacture_country_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMORECOLORLAYOUTV2: {
          if ("layout/include_more_color_layout_v2_0".equals(tag)) {
            return new IncludeMoreColorLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_more_color_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMORECOLORSITEMLAYOUTV2: {
          if ("layout/include_more_colors_item_layout_v2_0".equals(tag)) {
            return new IncludeMoreColorsItemLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_more_colors_item_layout_v2 is invalid. Received: " + tag);
        }
        // This tag string must be character-for-character equal to its key in InnerLayoutIdLookup.
        // Otherwise getLayoutId could resolve a tag that this method then rejects.
        case  LAYOUT_INCLUDENETCORERECO: {
          if ("layout/include_netcore_reco_0".equals(tag)) {
            return new IncludeNetcoreRecoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_netcore_reco is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEOFFERSCHILDITEMLAYOUTV2: {
          if ("layout/include_offers_child_item_layout_v2_0".equals(tag)) {
            return new IncludeOffersChildItemLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_offers_child_item_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEOFFERSPARENTITEMLAYOUTV2: {
          if ("layout/include_offers_parent_item_layout_v2_0".equals(tag)) {
            return new IncludeOffersParentItemLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_offers_parent_item_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPINCODECHECKV2: {
          if ("layout/include_pincode_check_v2_0".equals(tag)) {
            return new IncludePincodeCheckV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_pincode_check_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDESCRIPTIONLAYOUTV2: {
          if ("layout/include_product_description_layout_v2_0".equals(tag)) {
            return new IncludeProductDescriptionLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_description_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDETAILFITCODETOUCHPOINTV2: {
          if ("layout/include_product_detail_fitcode_touchpoint_v2_0".equals(tag)) {
            return new IncludeProductDetailFitcodeTouchpointV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_detail_fitcode_touchpoint_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDETAILOFFERSLAYOUTV2: {
          if ("layout/include_product_detail_offers_layout_v2_0".equals(tag)) {
            return new IncludeProductDetailOffersLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_detail_offers_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDETAILRECOMMENDATIONLAYOUTV2: {
          if ("layout/include_product_detail_recommendation_layout_v2_0".equals(tag)) {
            return new IncludeProductDetailRecommendationLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_detail_recommendation_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDETAILSIZEV2: {
          if ("layout/include_product_detail_size_v2_0".equals(tag)) {
            return new IncludeProductDetailSizeV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_detail_size_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDETAILSBANNERV2: {
          if ("layout/include_product_details_banner_v2_0".equals(tag)) {
            return new IncludeProductDetailsBannerV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_details_banner_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTDETAILSFEATURESITEMV2LAYOUT: {
          if ("layout/include_product_details_features_item_v2_layout_0".equals(tag)) {
            return new IncludeProductDetailsFeaturesItemV2LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_details_features_item_v2_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTRECOMMENDATIONTABV2: {
          if ("layout/include_product_recommendation_tab_v2_0".equals(tag)) {
            return new IncludeProductRecommendationTabV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_recommendation_tab_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTREVIEWFOOTERITEMV2: {
          if ("layout/include_product_review_footer_item_v2_0".equals(tag)) {
            return new IncludeProductReviewFooterItemV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_review_footer_item_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTREVIEWHEADERLAYOUTV2: {
          if ("layout/include_product_review_header_layout_v2_0".equals(tag)) {
            return new IncludeProductReviewHeaderLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_review_header_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTREVIEWSITEMLAYOUTV2: {
          if ("layout/include_product_reviews_item_layout_v2_0".equals(tag)) {
            return new IncludeProductReviewsItemLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_reviews_item_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTREVIEWSLAYOUTV2: {
          if ("layout/include_product_reviews_layout_v2_0".equals(tag)) {
            return new IncludeProductReviewsLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_reviews_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUCTREVIEWSV2: {
          if ("layout/include_product_reviews_v2_0".equals(tag)) {
            return new IncludeProductReviewsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_product_reviews_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRODUTFEATURESLAYOUTV2: {
          if ("layout/include_produt_features_layout_v2_0".equals(tag)) {
            return new IncludeProdutFeaturesLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_produt_features_layout_v2 is invalid. Received: " + tag);
        }
        // The case order here differs from the constant values, 30 before 29. The switch jumps by
        // value, so the textual order of the cases changes nothing.
        case  LAYOUT_INCLUDESETSTITLELAYOUTV2: {
          if ("layout/include_sets_title_layout_v2_0".equals(tag)) {
            return new IncludeSetsTitleLayoutV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_sets_title_layout_v2 is invalid. Received: " + tag);
        }
        // This case holds constant 29 and checks only the set_title_item tag. Swapping the strings
        // between this case and the previous one would make each layout throw for its own correct
        // tag.
        case  LAYOUT_INCLUDESETTITLEITEMV2: {
          if ("layout/include_set_title_item_v2_0".equals(tag)) {
            return new IncludeSetTitleItemV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_set_title_item_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVMATTRIBUTEDEATILSV2: {
          if ("layout/include_vm_attribute_deatils_v2_0".equals(tag)) {
            return new IncludeVmAttributeDeatilsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_vm_attribute_deatils_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVERIFYPHONENOBOTTOMSHEET: {
          if ("layout/layout_verify_phone_no_bottom_sheet_0".equals(tag)) {
            return new LayoutVerifyPhoneNoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_verify_phone_no_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINANDREGISTERBUTTONLAYOUT: {
          if ("layout/login_and_register_button_layout_0".equals(tag)) {
            return new LoginAndRegisterButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_and_register_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWLOGINPHONEOREMAILLAYOUT: {
          if ("layout/new_login_phone_or_email_layout_0".equals(tag)) {
            return new NewLoginPhoneOrEmailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_login_phone_or_email_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWLOGINWITHMOBILEOTPLAYOUT: {
          if ("layout/new_login_with_mobile_otp_layout_0".equals(tag)) {
            return new NewLoginWithMobileOtpLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_login_with_mobile_otp_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWREGISTERFLOWLAYOUT: {
          if ("layout/new_register_flow_layout_0".equals(tag)) {
            return new NewRegisterFlowLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_register_flow_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSIGNINFRAGMENT: {
          if ("layout/new_sign_in_fragment_0".equals(tag)) {
            return new NewSignInFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_sign_in_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEEMAILLOGININTERNALLAYOUT: {
          if ("layout/phone_email_login_internal_layout_0".equals(tag)) {
            return new PhoneEmailLoginInternalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_email_login_internal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERFLOWFORGOTPASSWORDLAYOUT: {
          if ("layout/register_flow_forgot_password_layout_0".equals(tag)) {
            return new RegisterFlowForgotPasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for register_flow_forgot_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWZIVAMEFOOTERLAYOUT: {
          if ("layout/view_daltaro_footer_layout_0".equals(tag)) {
            return new ViewDaltaroFooterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_daltaro_footer_layout is invalid. Received: " + tag);
        }
        // The last case ends the switch. Every constant from 1 to 41 has exactly one case, so a
        // known id always returns or throws inside its block.
        case  LAYOUT_VMATTRIBUTELEARNMORE: {
          if ("layout/vm_attribute_learn_more_0".equals(tag)) {
            return new VmAttributeLearnMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_attribute_learn_more is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the resource id is not one of the 41 registered
    // here. Callers must handle null here and not assume a binding.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. It shares the lookup table and the
   * tag rule with the single-view method, but it reads the tag only from the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the array holds at least one
    // element when views[0] is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, an unregistered resource id gives 0 and goes straight to
    // return null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The tags of the remaining views play no part in
      // this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // For a registered id, a missing tag on the first view still throws here, before the
        // switch is reached.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. A registered id with a tagged first view therefore still returns
      // null. The only visible effect of a registered id is the exception thrown when the tag is
      // missing.
      switch(localizedLayoutId) {
      }
    }
    // Every path that does not throw ends here with null, for registered and unregistered ids
    // alike.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the R.layout id. It reads InnerLayoutIdLookup
   * and returns 0 whenever the tag is not a known key.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before reaching the map, so the HashMap is never asked for a null key.
    if (tag == null) {
      return 0;
    }
    // Worked example: the tag "layout/new_sign_in_fragment_0" gives R.layout.new_sign_in_fragment.
    // A tag ending in any other suffix, or naming a layout not listed, gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before auto-unboxing. Unboxing a null Integer to int would throw a
    // NullPointerException, so a missing key becomes 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name through InnerBrLookup. The result is null for any id
   * without an entry, which here means anything outside 0 to 51.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and that null is returned as it is with no
    // default name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on. Each call builds a new list holding one new
   * instance, so callers get no shared list from this method.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the data-binding library's own base-adapters mapper by its fully qualified name. It has
    // the same simple name as this class, so it cannot be imported alongside it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static table of binding property ids and their names, read only by convertBrIdToString. It is
   * filled once when the nested class loads.
   */
  public static class InnerBrLookup {
    /**
     * 53 is an initial capacity; the block below adds 52 entries, keyed 0 through 51 with no gaps.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(53);

    static {
      // Id 0 maps to "_all". Every other id from 1 to 51 maps to one property name used by the
      // bindings.
      sKeys.put(0, "_all");
      // The lookup is exact and case-sensitive, so isFormReviewSurface (1), isFormReviewsSurface
      // (22) and isFromReviewSurface (33) are three separate properties, each with its own id.
      sKeys.put(1, "isFormReviewSurface");
      sKeys.put(2, "listener");
      sKeys.put(3, "isRpuAvailabile");
      sKeys.put(4, "productDetails");
      sKeys.put(5, "offersCount");
      sKeys.put(6, "featureSelected");
      sKeys.put(7, "offers");
      sKeys.put(8, "productTitles");
      sKeys.put(9, "oneStarPercentage");
      sKeys.put(10, "productDetailCallback");
      sKeys.put(11, "onClickListner");
      // The same holds for viewmodel (13) and viewModel (23). A name with different capitals is a
      // different key with its own id.
      sKeys.put(12, "learnMoreObj");
      sKeys.put(13, "viewmodel");
      sKeys.put(14, "isCodAvailable");
      sKeys.put(15, "fourStarPercentage");
      sKeys.put(16, "sizeChartTiltle");
      sKeys.put(17, "loginViaPhoneOrEmail");
      sKeys.put(18, "onClickListener");
      sKeys.put(19, "productFeature");
      sKeys.put(20, "isItemPresentInUserWishList");
      // onClickListner (11) and onClickListener (18) are also distinct entries. Changing either
      // spelling changes which id a binding expression resolves to.
      sKeys.put(21, "selectedPosition");
      sKeys.put(22, "isFormReviewsSurface");
      sKeys.put(23, "viewModel");
      sKeys.put(24, "fiveStarPercentage");
      sKeys.put(25, "featureCallback");
      sKeys.put(26, "productDeatilCallback");
      // Percentage properties for one to five stars sit at scattered ids: 9, 15, 24, 30 and 31.
      // Ids are not grouped by meaning, so no range of ids can be assumed to belong together.
      sKeys.put(27, "position");
      sKeys.put(28, "isInStock");
      sKeys.put(29, "isSetProduct");
      sKeys.put(30, "twoStarPercentage");
      sKeys.put(31, "threeStarPercentage");
      sKeys.put(32, "easyReturn");
      sKeys.put(33, "isFromReviewSurface");
      sKeys.put(34, "codMsg");
      sKeys.put(35, "feature");
      // Callback-style names such as productDetailsCallback (37), productDetailCallback (10) and
      // productDeatilCallback (26) are all separate keys as well.
      sKeys.put(36, "sectionTitle");
      sKeys.put(37, "productDetailsCallback");
      sKeys.put(38, "userReview");
      sKeys.put(39, "selectedTab");
      sKeys.put(40, "onClickCallback");
      sKeys.put(41, "product");
      sKeys.put(42, "sizeChartValue");
      sKeys.put(43, "onFeatureClickedCallback");
      sKeys.put(44, "secondaryUser");
      sKeys.put(45, "returnMsg");
      sKeys.put(46, "fitterNote");
      sKeys.put(47, "callback");
      sKeys.put(48, "isPresentInUserWishlist");
      sKeys.put(49, "loginViewModel");
      sKeys.put(50, "isRegistrationUser");
      // The highest id is 51. Adding a property means taking 52 and keeping ids unique, because
      // SparseArray.put replaces the value of an existing key without warning.
      sKeys.put(51, "isOffersExpanded");
    }
  }

  /**
   * Static map from tag string to R.layout id, read by getLayoutId. Its keys must equal the tag
   * literals in the single-view getDataBinder, and its values must equal the keys of
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    /**
     * With a requested capacity of 41, HashMap rounds the table up to 64 slots, with a resize
     * threshold of 48 at the default load factor of 0.75. The 41 entries below therefore fit
     * without a resize.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each key has the form "layout/" plus the resource name plus "_0", the same string the
      // matching switch case compares against the root view's tag.
      sKeys.put("layout/fragment_product_details_v2_0", com.daltaro.consumer.R.layout.fragment_product_details_v2);
      sKeys.put("layout/fragment_security_verification_0", com.daltaro.consumer.R.layout.fragment_security_verification);
      sKeys.put("layout/fragment_see_more_vm_attributes_details_0", com.daltaro.consumer.R.layout.fragment_see_more_vm_attributes_details);
      sKeys.put("layout/include_add_to_cart_v2_0", com.daltaro.consumer.R.layout.include_add_to_cart_v2);
      sKeys.put("layout/include_cod_returns_info_v2_0", com.daltaro.consumer.R.layout.include_cod_returns_info_v2);
      sKeys.put("layout/include_layout_vm_attribute_dialog_v2_0", com.daltaro.consumer.R.layout.include_layout_vm_attribute_dialog_v2);
      sKeys.put("layout/include_learn_more_layout_v2_0", com.daltaro.consumer.R.layout.include_learn_more_layout_v2);
      sKeys.put("layout/include_manufacture_country_v2_0", com.daltaro.consumer.R.layout.include_manufacture_country_v2);
      sKeys.put("layout/include_more_color_layout_v2_0", com.daltaro.consumer.R.layout.include_more_color_layout_v2);
      sKeys.put("layout/include_more_colors_item_layout_v2_0", com.daltaro.consumer.R.layout.include_more_colors_item_layout_v2);
      // A duplicate key here would silently replace the earlier value, since HashMap.put
      // overwrites. Each layout name must appear only once.
      sKeys.put("layout/include_netcore_reco_0", com.daltaro.consumer.R.layout.include_netcore_reco);
      sKeys.put("layout/include_offers_child_item_layout_v2_0", com.daltaro.consumer.R.layout.include_offers_child_item_layout_v2);
      sKeys.put("layout/include_offers_parent_item_layout_v2_0", com.daltaro.consumer.R.layout.include_offers_parent_item_layout_v2);
      sKeys.put("layout/include_pincode_check_v2_0", com.daltaro.consumer.R.layout.include_pincode_check_v2);
      sKeys.put("layout/include_product_description_layout_v2_0", com.daltaro.consumer.R.layout.include_product_description_layout_v2);
      sKeys.put("layout/include_product_detail_fitcode_touchpoint_v2_0", com.daltaro.consumer.R.layout.include_product_detail_fitcode_touchpoint_v2);
      sKeys.put("layout/include_product_detail_offers_layout_v2_0", com.daltaro.consumer.R.layout.include_product_detail_offers_layout_v2);
      sKeys.put("layout/include_product_detail_recommendation_layout_v2_0", com.daltaro.consumer.R.layout.include_product_detail_recommendation_layout_v2);
      sKeys.put("layout/include_product_detail_size_v2_0", com.daltaro.consumer.R.layout.include_product_detail_size_v2);
      sKeys.put("layout/include_product_details_banner_v2_0", com.daltaro.consumer.R.layout.include_product_details_banner_v2);
      sKeys.put("layout/include_product_details_features_item_v2_layout_0", com.daltaro.consumer.R.layout.include_product_details_features_item_v2_layout);
      sKeys.put("layout/include_product_recommendation_tab_v2_0", com.daltaro.consumer.R.layout.include_product_recommendation_tab_v2);
      sKeys.put("layout/include_product_review_footer_item_v2_0", com.daltaro.consumer.R.layout.include_product_review_footer_item_v2);
      sKeys.put("layout/include_product_review_header_layout_v2_0", com.daltaro.consumer.R.layout.include_product_review_header_layout_v2);
      sKeys.put("layout/include_product_reviews_item_layout_v2_0", com.daltaro.consumer.R.layout.include_product_reviews_item_layout_v2);
      sKeys.put("layout/include_product_reviews_layout_v2_0", com.daltaro.consumer.R.layout.include_product_reviews_layout_v2);
      sKeys.put("layout/include_product_reviews_v2_0", com.daltaro.consumer.R.layout.include_product_reviews_v2);
      sKeys.put("layout/include_produt_features_layout_v2_0", com.daltaro.consumer.R.layout.include_produt_features_layout_v2);
      // Like the lookup table, this map registers set_title_item before sets_title. Their values
      // are the resource ids, not the local constants 29 and 30.
      sKeys.put("layout/include_set_title_item_v2_0", com.daltaro.consumer.R.layout.include_set_title_item_v2);
      sKeys.put("layout/include_sets_title_layout_v2_0", com.daltaro.consumer.R.layout.include_sets_title_layout_v2);
      sKeys.put("layout/include_vm_attribute_deatils_v2_0", com.daltaro.consumer.R.layout.include_vm_attribute_deatils_v2);
      sKeys.put("layout/layout_verify_phone_no_bottom_sheet_0", com.daltaro.consumer.R.layout.layout_verify_phone_no_bottom_sheet);
      sKeys.put("layout/login_and_register_button_layout_0", com.daltaro.consumer.R.layout.login_and_register_button_layout);
      sKeys.put("layout/new_login_phone_or_email_layout_0", com.daltaro.consumer.R.layout.new_login_phone_or_email_layout);
      sKeys.put("layout/new_login_with_mobile_otp_layout_0", com.daltaro.consumer.R.layout.new_login_with_mobile_otp_layout);
      sKeys.put("layout/new_register_flow_layout_0", com.daltaro.consumer.R.layout.new_register_flow_layout);
      sKeys.put("layout/new_sign_in_fragment_0", com.daltaro.consumer.R.layout.new_sign_in_fragment);
      sKeys.put("layout/phone_email_login_internal_layout_0", com.daltaro.consumer.R.layout.phone_email_login_internal_layout);
      sKeys.put("layout/register_flow_forgot_password_layout_0", com.daltaro.consumer.R.layout.register_flow_forgot_password_layout);
      // This key uses the resource name view_daltaro_footer_layout. The local constant is not
      // involved here, because this map goes straight from tag to resource id.
      sKeys.put("layout/view_daltaro_footer_layout_0", com.daltaro.consumer.R.layout.view_daltaro_footer_layout);
      // The last of 41 entries, the same count as the registrations in INTERNAL_LAYOUT_ID_LOOKUP.
      // When one table changes, the other must change with it.
      sKeys.put("layout/vm_attribute_learn_more_0", com.daltaro.consumer.R.layout.vm_attribute_learn_more);
    }
  }
}
