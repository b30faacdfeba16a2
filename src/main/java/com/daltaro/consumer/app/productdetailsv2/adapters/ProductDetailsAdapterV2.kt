/*
 * Drives a RecyclerView that lays out a product detail page as a list of widget rows followed by
 * one footer row. Row content comes from a map keyed by adapter position, whose values carry a
 * widget type. getItemViewType reads that type, onCreateViewHolder inflates the matching
 * data-binding layout and builds its holder, and onBindViewHolder refreshes the holder with the
 * current product, tab, size and section title. The product, selected tab, size, callbacks, timer
 * and button labels are adapter state set through the setters and shared by every row, and any
 * type without a branch gets an empty placeholder view.
 */
package com.daltaro.consumer.app.productdetailsv2.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.app.product.list.TimerCallback
import com.daltaro.consumer.app.product.product_detail.ManufactureDetailsViewHolder
import com.daltaro.consumer.app.product.product_detail.ProductDetailWidget
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.app.productdetailsv2.viewholders.AddToCartViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.AvailableMoreColorsViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.BannerViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.FitcodeTouchPointViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.NetcoreRecommendationViewHolder
import com.daltaro.consumer.app.productdetailsv2.viewholders.OffersViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.PincodeCheckViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductDescriptionViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductDetailsRecommendationViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductFeaturesViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.ProductReviewsViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.ReturnCodViewHolderV2
import com.daltaro.consumer.app.productdetailsv2.viewholders.SizesViewHolderV2
import com.daltaro.consumer.app.viewholder.AppFooterViewHolder
import com.daltaro.consumer.databinding.IncludeAddToCartV2Binding
import com.daltaro.consumer.databinding.IncludeCodReturnsInfoV2Binding
import com.daltaro.consumer.databinding.IncludeManufactureCountryV2Binding
import com.daltaro.consumer.databinding.IncludeMoreColorLayoutV2Binding
import com.daltaro.consumer.databinding.IncludeNetcoreRecoBinding
import com.daltaro.consumer.databinding.IncludePincodeCheckV2Binding
import com.daltaro.consumer.databinding.IncludeProductDescriptionLayoutV2Binding
import com.daltaro.consumer.databinding.IncludeProductDetailFitcodeTouchpointV2Binding
import com.daltaro.consumer.databinding.IncludeProductDetailOffersLayoutV2Binding
import com.daltaro.consumer.databinding.IncludeProductDetailRecommendationLayoutV2Binding
import com.daltaro.consumer.databinding.IncludeProductDetailSizeV2Binding
import com.daltaro.consumer.databinding.IncludeProductDetailsBannerV2Binding
import com.daltaro.consumer.databinding.IncludeProductReviewsLayoutV2Binding
import com.daltaro.consumer.databinding.IncludeProdutFeaturesLayoutV2Binding
import com.daltaro.consumer.databinding.ViewDaltaroFooterLayoutBinding
import com.daltaro.consumer.service.model.product.ProductSizeObject
import com.daltaro.consumer.service.model.productv2.ZProductDetails

import java.util.LinkedHashMap

/**
 * The constructor argument seeds both mProduct and productContent. Later changes go through
 * updateZproductDetail and updateData, while the public product property keeps the constructor
 * value.
 */
class ProductDetailsAdapterV2(val product: ZProductDetails?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Holds the holder built by the latest onCreateViewHolder call and is overwritten on each
     * call; reading it before the first call throws UninitializedPropertyAccessException.
     */
    lateinit var viewHolder: RecyclerView.ViewHolder
    private var productDetailsCallback: ProductDetailsCallback? = null
    private var mProduct: ZProductDetails? = product
    /**
     * Keys are adapter positions 0 to n-1 and are looked up directly by getItemViewType and
     * onBindViewHolder; a position with no key yields type -1 and a null widget.
     */
    private var productContent: LinkedHashMap<Int, ProductDetailWidget>? = mProduct?.productWedgitsMap
    /**
     * Read by holder constructors at creation and passed again to bind for the FEATURES,
     * DESCRIPTION and PRODUCT_SIZES rows.
     */
    private var selectedTab: Int = 0
    private var selectedSize: ProductSizeObject? = null
    private var timerCallback: TimerCallback? = null
    /**
     * onBindViewHolder picks this label when the product is in stock, and notifyMeCtaLbl
     * otherwise; notifyMeCtaLbl has no setter, so it always keeps its initial text.
     */
    private var addToCartCtaLbl : String = "ADD TO CART"
    private var notifyMeCtaLbl : String = "NOTIFY ME"

    /**
     * Nothing here calls notify, so a new label appears only when the ADD_TO_CART row is next
     * bound; calling with no argument restores the initial text.
     */
    fun setAddToCartLabel(ctaLabel : String = "ADD TO CART") {
        addToCartCtaLbl = ctaLabel
    }

    fun getAddToCartCtaLabel() : String = addToCartCtaLbl

    // One extra row is added for the footer when there is any widget
    override fun getItemCount(): Int {
        // Example: a position map with 5 entries gives 6 rows, the sixth being the footer, while
        // an empty map, a null map or a null product gives 0 rows, so no footer either. The count
        // comes from this map, but the footer test uses productContent, so both need the same size
        // for the footer to fall on the last row.
        return mProduct?.productWidgetPositionMap?.let {
            if(it.size > 0){
                it.size.inc()
            }else{
               it.size
            }
        } ?: 0
    }

    /**
     * With 5 entries in productContent, position 5 is the footer and positions 0 to 4 are widgets;
     * returns false when productContent is null.
     */
    private fun isPositionFooter(position: Int): Boolean {
        return productContent?.let { position == it.size } ?: false
    }

    /**
     * Returns -1 when productContent is null or empty, or has no entry at the position, and
     * onCreateViewHolder turns -1 into an empty placeholder row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isPositionFooter(position)) {
            ProductDetailWidget.TYPE_FOOTER
        } else {
            val widget = productContent?.let { if(it.size > 0) productContent?.get(position) else null }
            return widget?.widgetType ?: -1
        }
    }

    /**
     * Rows that are already bound show the new tab only after they are rebound, while holders
     * created later also receive it in their constructor.
     */
    fun setSeletedTab(selectedTabs: Int) {
        selectedTab = selectedTabs
    }


    fun getSelectedTab(): Int {
        return selectedTab
    }

    /**
     * Reaches the pincode row through bind and the sizes row only through its constructor, because
     * SizesViewHolderV2.bind is not given the size.
     */
    fun setSelectedSize(size: ProductSizeObject?) {
        selectedSize = size
    }



    /**
     * The adapter position is passed to isPositionFooter and used as the productContent key.
     */
    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // The section title stays empty for the footer, for a missing widget and for a widget
        // whose sectionTitle is null.
        var widged: ProductDetailWidget? = null
        var sectionTitle :String = ""
        if (!isPositionFooter(position)) {
            widged = productContent?.get(position)
            widged?.let { it.sectionTitle?.let { ttl -> sectionTitle = ttl } }
            // Replaces the view-type tag set in onCreateViewHolder with the widget's position. It
            // becomes null when no widget is found. The footer keeps its TYPE_FOOTER tag because
            // this block is skipped for it.
            viewholder.itemView.tag = widged?.widgetPosition
        }
        // Each cast relies on onCreateViewHolder having built the holder class that belongs to the
        // same type constant; a mismatch would throw ClassCastException.
        when (viewholder.itemViewType) {
            ProductDetailWidget.CHECK_DELIVERY_TIME -> {
                // When mProduct is null, the whole branch is skipped and the row keeps whatever it
                // showed before.
                mProduct?.let { details ->
                    (viewholder as PincodeCheckViewHolderV2).bind(details.pincodeSuccussMessage, details.pincodeErrorMessage, selectedSize, sectionTitle)
                    // The error message is shown only once
                    if (details.pincodeErrorMessage != null && details.pincodeErrorMessage?.length != 0) {
                        // The field is cleared on the shared product object, so every later bind
                        // of this row passes null as the error message until the product sets it
                        // again.
                        details.pincodeErrorMessage = null
                    }
                }
            }
            ProductDetailWidget.FEATURES -> (viewholder as ProductFeaturesViewHolderV2).bind(selectedTab, sectionTitle)
            ProductDetailWidget.DESCRIPTION -> (viewholder as ProductDescriptionViewHolderV2).bind(selectedTab, sectionTitle)
            ProductDetailWidget.PRODUCT_SIZES -> (viewholder as SizesViewHolderV2).bind(selectedTab, mProduct, sectionTitle)
            ProductDetailWidget.MORE_AVAILABLE_COLORS -> (viewholder as AvailableMoreColorsViewHolderV2).bind(sectionTitle)
            ProductDetailWidget.COD_RETURN_INFO -> (viewholder as ReturnCodViewHolderV2).bind()
            ProductDetailWidget.NETCORE_RECOMMENDATION -> (viewholder as NetcoreRecommendationViewHolder).bind(mProduct?.netcoreRecommendedProducts,sectionTitle)
            ProductDetailWidget.REVIEWS -> (viewholder as ProductReviewsViewHolderV2).bind(mProduct,sectionTitle)
            ProductDetailWidget.PRODUCT_RECOMMENDATION_PRODUCTS -> (viewholder as ProductDetailsRecommendationViewHolderV2).bind(mProduct,sectionTitle)
            ProductDetailWidget.VALUE_PACK_OFFERS -> (viewholder as OffersViewHolderV2).bind(sectionTitle)
            // When mProduct is null, getManufacturedInfo is not called and bind receives null.
            ProductDetailWidget.COUNTRY_OF_MANUFACTURE -> (viewholder as ManufactureDetailsViewHolder).bind(mProduct?.getManufacturedInfo())
            // Stock and wishlist state are read from mProduct, so a product given to
            // updateZproductDetail shows on this row when it is next bound.
            ProductDetailWidget.ADD_TO_CART -> (viewholder as AddToCartViewHolderV2).bind(
                if (mProduct?.isInStock == true) addToCartCtaLbl  else notifyMeCtaLbl,
                mProduct?.isAddedToWishList ?: false
            )
        }
    }

    /**
     * The holder constructors receive mProduct, selectedTab, selectedSize and
     * productDetailsCallback as they are at creation time. setCallbacks and the other setters
     * therefore need to run before the rows are first created. Types BANNER, PDP_FITCODE and
     * TYPE_FOOTER have no branch in onBindViewHolder, so their content is set only here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Assigned in every branch except the placeholder one, where no layout is inflated.
        var binding : ViewDataBinding?

        when(viewType){
            ProductDetailWidget.CHECK_DELIVERY_TIME -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_pincode_check_v2,
                    parent,
                    false)
                // The cast matches the layout inflated just above, because DataBindingUtil returns
                // the generated binding class for that layout.
                var _viewBinding = binding as IncludePincodeCheckV2Binding
                // The root view's tag holds the view type until onBindViewHolder replaces it with
                // the widget position.
                setTag(viewType, _viewBinding.root)
                viewHolder = PincodeCheckViewHolderV2(_viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.FEATURES -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_produt_features_layout_v2,
                    parent,
                    false
                )
                var _viewBinding = binding as IncludeProdutFeaturesLayoutV2Binding
                setTag(viewType, _viewBinding.root)

                // The tab and product are captured here at creation; later bind calls pass only
                // the tab and title.
                viewHolder =
                    ProductFeaturesViewHolderV2(selectedTab, mProduct, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.DESCRIPTION -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_product_description_layout_v2,
                    parent,
                    false)
                var _viewBinding = binding as IncludeProductDescriptionLayoutV2Binding
                setTag(viewType, _viewBinding.root)
                viewHolder = ProductDescriptionViewHolderV2(selectedTab,mProduct, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.PRODUCT_SIZES -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_product_detail_size_v2,
                    parent,
                    false)
                var _viewBinding = binding as IncludeProductDetailSizeV2Binding

                setTag(viewType, _viewBinding.root)
                _viewBinding.root.setTag(viewType)
                // The selected size is captured once here, so a size set later through
                // setSelectedSize does not reach holders that already exist.
                viewHolder = SizesViewHolderV2(mProduct, selectedTab, _viewBinding, productDetailsCallback, selectedSize)
            }
            ProductDetailWidget.MORE_AVAILABLE_COLORS -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_more_color_layout_v2,
                    parent,
                    false
                )
                var _viewBinding = binding as IncludeMoreColorLayoutV2Binding

                setTag(viewType,  _viewBinding.root)
                // bind receives only the section title, so this row shows the color list that was
                // on mProduct when the holder was created.
                viewHolder =  AvailableMoreColorsViewHolderV2(mProduct?.moreColors, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.COD_RETURN_INFO -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_cod_returns_info_v2,
                    parent,
                    false
                )
                var _viewBinding = binding as IncludeCodReturnsInfoV2Binding
                setTag(viewType, _viewBinding.root)
                viewHolder =
                    ReturnCodViewHolderV2(_viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.NETCORE_RECOMMENDATION ->{
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_netcore_reco,
                    parent,
                    false
                )
                var _viewBinding = binding as IncludeNetcoreRecoBinding
                setTag(viewType, _viewBinding.root)
                // The holder keeps the product it was built with, and bind later supplies the
                // recommended products list from the current mProduct.
                viewHolder =
                    NetcoreRecommendationViewHolder(mProduct, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.REVIEWS -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_product_reviews_layout_v2,
                    parent,
                    false
                )
                var _viewBinding = binding as IncludeProductReviewsLayoutV2Binding
                setTag(viewType, _viewBinding.root)
                viewHolder = ProductReviewsViewHolderV2(mProduct, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.PRODUCT_RECOMMENDATION_PRODUCTS -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_product_detail_recommendation_layout_v2,
                    parent,
                    false
                )
                var _viewBinding = binding as IncludeProductDetailRecommendationLayoutV2Binding
                // The callback goes to the binding as well as to the holder, so the layout's own
                // binding expressions can use it too.
                _viewBinding.setProductDetailCallback(productDetailsCallback)
                setTag(viewType, _viewBinding.root)
                viewHolder = ProductDetailsRecommendationViewHolderV2(mProduct, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.VALUE_PACK_OFFERS -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_product_detail_offers_layout_v2,
                    parent,
                    false
                )
                var _viewBinding = binding as IncludeProductDetailOffersLayoutV2Binding
                // This branch sets no tag, so the root's tag stays unset until onBindViewHolder
                // writes the widget position.
                viewHolder = OffersViewHolderV2(mProduct, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.COUNTRY_OF_MANUFACTURE -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_manufacture_country_v2,
                    parent,
                    false)
                var _viewBinding = binding as IncludeManufactureCountryV2Binding

                setTag(viewType,  _viewBinding.root)
                // Built from the root view alone, so its content arrives only through bind with
                // the manufactured info.
                viewHolder =  ManufactureDetailsViewHolder( _viewBinding.root)
            }
            ProductDetailWidget.BANNER -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_product_details_banner_v2,
                    parent,
                    false)
                var _viewBinding = binding as IncludeProductDetailsBannerV2Binding
                setTag(viewType,  _viewBinding.root)
                // Gives the banner's countdown view to the timer callback once, at creation;
                // setSalesTimer has to run before the banner row is created, and a null callback
                // skips this step.
                timerCallback?.updateTimer(_viewBinding.clockDownTimer)
                // BANNER has no bind branch, so the product captured here stays on the row even
                // after updateZproductDetail.
                viewHolder =  BannerViewHolderV2( mProduct, _viewBinding, productDetailsCallback)
            }
            ProductDetailWidget.PDP_FITCODE -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_product_detail_fitcode_touchpoint_v2,
                    parent,
                    false)
                var _viewBinding = binding as IncludeProductDetailFitcodeTouchpointV2Binding
                setTag(viewType,  _viewBinding.root)
                viewHolder =  FitcodeTouchPointViewHolderV2( _viewBinding, productDetailsCallback)
            }

            // Footer row
            ProductDetailWidget.TYPE_FOOTER -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.view_daltaro_footer_layout,
                    parent,
                    false)
                var _viewBinding = binding as ViewDaltaroFooterLayoutBinding
                setTag(viewType,  _viewBinding.root)
                // The footer holder takes the parent's context, and since the footer has no bind
                // branch, it is fully set up here.
                viewHolder =  AppFooterViewHolder(_viewBinding.root, parent.context)

            }

            ProductDetailWidget.ADD_TO_CART -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_add_to_cart_v2,
                    parent,
                    false)
                var _viewBinding = binding as IncludeAddToCartV2Binding
                setTag(viewType,  _viewBinding.root)
                // The product is captured here for the holder's own use, while the button label
                // and wishlist flag are refreshed on each bind.
                viewHolder =  AddToCartViewHolderV2( _viewBinding, mProduct, productDetailsCallback)
            }
            else -> viewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
        }

        return viewHolder
    }

    /**
     * Only holders created after this call receive the callback, because it is passed to their
     * constructors and not to bind.
     */
    fun setCallbacks(createCallback: ProductDetailsCallback) {
        productDetailsCallback = createCallback
    }

    /**
     * Despite the parameter name, every caller passes the view type.
     */
    fun setTag(position: Int, view: View) {
        view.tag = position
    }

    /**
     * Rows are then looked up in this map, but getItemCount still counts mProduct's
     * productWidgetPositionMap. notifyDataSetChanged makes RecyclerView re-query the types and
     * rebind every row.
     */
    fun updateData(productContent : LinkedHashMap<Int, ProductDetailWidget>?) {
        this.productContent = productContent
        notifyDataSetChanged()
    }

    /**
     * Calls no notify and leaves productContent as it was, so rows change only when they are next
     * bound, and holders built earlier keep the product they were created with.
     */
    fun updateZproductDetail(product : ZProductDetails?) {
        this.mProduct = product
    }

    /**
     * Read only when a BANNER row is created, so it has no effect on a banner row that already
     * exists.
     */
    fun setSalesTimer(timerCallback: TimerCallback?) {
        this.timerCallback = timerCallback
    }

}
