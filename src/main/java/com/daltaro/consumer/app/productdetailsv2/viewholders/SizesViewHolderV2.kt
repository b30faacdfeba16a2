/*
 * Builds and refreshes the size section of a product page inside a RecyclerView row: size cells on
 * a six-span grid, the chosen size's measurement text, the model's measurements, the recommended
 * size, and the size chart and fit code links. The constructor wires the grid, the size adapter
 * and, for set products, a titles adapter, then fills the parts that depend only on the product.
 * bind later stores a new product and selected tab as shared state and pushes them into both
 * adapters and the bound views, overriding some visibilities the constructor set.
 * onSizeSelctedCallback is handed to the size adapter and only toggles the measurement text.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.content.Context
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.app.product.product_detail.ProductDetailPageSizeAdapter
import com.daltaro.consumer.app.productdetailsv2.adapters.SetsTitlesAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.OnSizeSelectedCallback
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProductDetailSizeV2Binding
import com.daltaro.consumer.service.model.product.ModelHeight
import com.daltaro.consumer.service.model.product.ProductSizeObject
import com.daltaro.consumer.service.model.productv2.ZProductDetails
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils

class SizesViewHolderV2(
    zProductDetails: ZProductDetails?,
    private val selectedTab: Int,
    private val binding: IncludeProductDetailSizeV2Binding,
    private val productDetailsCallback: ProductDetailsCallback?,
    val selectedSize: ProductSizeObject?,
) : RecyclerView.ViewHolder(binding.root) {

    private var context: Context = binding.rvSizes.context

    /**
     * Passed into ProductDetailPageSizeAdapter at construction, so whatever size the adapter
     * reports drives tvOverAndUnderbustInfo; each call sets visibility both ways, so a later size
     * without info hides text left by an earlier one.
     */
    val onSizeSelctedCallback: OnSizeSelectedCallback = object : OnSizeSelectedCallback {
        override fun onSizeSelected(productSize: ProductSizeObject) {
            // An empty measurementInfo hides the view.
            if (!AppUtils.isNullOrEmpty(productSize.measurementInfo)) {
                LogUtils.d("Size info :${productSize.measurementInfo}")
                binding.tvOverAndUnderbustInfo.visibility = View.VISIBLE
                binding.tvOverAndUnderbustInfo.text = productSize.measurementInfo
            } else {
                binding.tvOverAndUnderbustInfo.visibility = View.GONE
            }
        }
    }

    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Replaced on every bind with non-null details; starts as the constructor argument.
     */
    var zProductDetails: ZProductDetails? = null
    /**
     * Index of the current set tab; read by preSelectTheSize and passed to updateData, so it must
     * be assigned before either runs.
     */
    private var selectedSection = 0
    private var mSizeAdapter: ProductDetailPageSizeAdapter? = null
    /**
     * Created only for set products; otherwise it stays null and the tab update in bind does
     * nothing.
     */
    var adapter: SetsTitlesAdapter? = null

    init {
        this.zProductDetails = zProductDetails
        selectedSection = selectedTab
        gridLayoutManager =
            GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false)

        // View type 0 takes a single span; other cells are wider on lower densities
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Span index caching is turned off so each lookup asks the adapter again, since
                // updateData can change view types for the same positions.
                isSpanIndexCacheEnabled = false
                val viewType = mSizeAdapter?.getItemViewType(position)
                // With 6 spans, type 0 cells take 1 span (6 per row); others take 2 spans (3 per
                // row) above DENSITY_HIGH, else 3 spans (2 per row).
                return if (viewType != null && viewType == 0) {
                    1
                } else {
                    if (context?.resources?.displayMetrics!!.densityDpi > DisplayMetrics.DENSITY_HIGH) {
                        2
                    } else {
                        3
                    }
                }
            }
        }
        binding.productDetailCallback = productDetailsCallback
        binding.rvSizes.layoutManager = gridLayoutManager
        // The adapter must exist before setProduct and updateData below; the lookup above reads it
        // lazily, so it tolerates the adapter being assigned after the layout manager.
        mSizeAdapter =
            ProductDetailPageSizeAdapter(context, productDetailsCallback, onSizeSelctedCallback)
        binding.rvSizes.adapter = mSizeAdapter
        //apply data
        setModelHeightDetails(zProductDetails?.modelHeight)
        mSizeAdapter?.setProduct(zProductDetails)
        mSizeAdapter?.updateData(selectedSection)
        // set tabs data
        if (zProductDetails != null && zProductDetails.isSetProduct) {
            binding.isSetProduct = zProductDetails.isSetProduct
            adapter = SetsTitlesAdapter(
                zProductDetails.mSetProductTitlesList,
                selectedTab, productDetailsCallback
            )
            binding.rcSetsTitle.adapter = adapter
        }
        // bind later sets tvNotSure and llsizeAndFitcode from the size chart value and, for
        // category 2461, sets tvSeeAllSizes to VISIBLE, so these settings hold only until the
        // first bind with non-null details.
        if (zProductDetails?.mainCategoryId == 2461) {
            binding.tvNotSure.visibility = View.GONE
            binding.llsizeAndFitcode.visibility = View.GONE
            binding.tvSeeAllSizes.visibility = View.INVISIBLE
        }
        if (zProductDetails != null && !AppUtils.isNullOrEmpty(zProductDetails.fitterNote)) {
            binding.tvFittersNote.visibility = View.VISIBLE
            binding.fitterNote = zProductDetails.fitterNote
        }
    }

    /**
     * Only for set products: if the stored selection for the current tab's config SKU sits past
     * index 18 in that tab's size list, the adapter is told the user expanded all sizes. bind
     * calls this before refreshing the adapter.
     */
    private fun preSelectTheSize(zProductDetails: ZProductDetails) {

        if (zProductDetails.mSetProductTitlesList?.size ?: 0 > 0) {
            val mSetProductSizesList = zProductDetails.configProductSizesList?.get(selectedSection)
            if (mSetProductSizesList != null) {
                var skuSize: ProductSizeObject? =
                    zProductDetails.selectedProductSizesList?.get(zProductDetails.mSetProductTitlesList?.get(
                        selectedSection)?.categoryConfigSku)

                if (skuSize != null && mSetProductSizesList.productSizeArrayList.size > 0) {
                    if (mSetProductSizesList.productSizeArrayList.contains(skuSize)) {
                        if (mSetProductSizesList.productSizeArrayList.indexOf(skuSize) > 18) {
                            mSizeAdapter?.setUserExpandedAllTheSizes(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Parts whose value is null or zero are skipped. Example: feet 5, inches 7, overbust 34,
     * underbust 30, hip 38, size "S" gives: Note: The model (Height 5'7" | Overbust 34" |
     * Underbust 30" | Hip 38) is wearing size S.
     */
    private fun setModelHeightDetails(modelHeightObj: ModelHeight?) {
        if (modelHeightObj != null){
            val modelHeight = StringBuilder()

            if ((modelHeightObj.heightInFeet ?: 0) > 0) {
                modelHeight.append("Note: The model (Height ")
                modelHeight.append(modelHeightObj.heightInFeet)
                modelHeight.append("'")
            }
            if ((modelHeightObj.heightInInches ?: 0) > 0) {
                modelHeight.append(modelHeightObj.heightInInches)
                modelHeight.append("\"")
            }
            if ((modelHeightObj.modelOverBustInches ?: 0) > 0) {
                modelHeight.append(" | Overbust ")
                modelHeight.append(modelHeightObj.modelOverBustInches)
                modelHeight.append("\"")
            }
            if ((modelHeightObj.modelUnderBustInches ?: 0) > 0) {
                modelHeight.append(" | Underbust ")
                modelHeight.append(modelHeightObj.modelUnderBustInches)
                modelHeight.append("\"")
            }
            if ((modelHeightObj.modelHipInches ?: 0) > 0) {
                modelHeight.append(" | Hip ")
                modelHeight.append(modelHeightObj.modelHipInches)
            }
            if (!AppUtils.isNullOrEmpty(modelHeightObj.modelSize)) {
                modelHeight.append(") is wearing size ")
                modelHeight.append(modelHeightObj.modelSize)
            }

            val finalModelHeight = modelHeight.toString()

            // Visibility depends on modelHeight, modelUnderBust and modelOverBust, which are
            // separate fields from the inch values used to build the text; if the check fails, the
            // view keeps its current visibility.
            if (finalModelHeight.isNotEmpty() && (modelHeightObj.modelHeight
                    ?: 0) > 0 && ((modelHeightObj.modelUnderBust
                    ?: 0) > 0 || (modelHeightObj.modelOverBust ?: 0) > 0)
            ) {
                binding.tvModelHeight.visibility = View.VISIBLE
                binding.tvModelHeight.setSpannableStringTitle(
                    finalModelHeight,
                    "Note:",
                    context.getString(R.string.font_raleway_semibold)
                )
            }
        }
    }

    /**
     * Hides the line for null or empty fitSize; otherwise formats it into we_recommend_pdp and
     * passes the "Recommended Size :" prefix and the semibold font name along with the text.
     */
    private fun setRecommendedSize(fitSize: String?) {
        if (fitSize.isNullOrEmpty()){
            binding.tvRecommendedSize.visibility = View.GONE
        }else{
            binding.tvRecommendedSize.visibility = View.VISIBLE
            binding.tvRecommendedSize.setSpannableStringTitle(
                context.resources.getString(R.string.we_recommend_pdp,fitSize),
                "Recommended Size :",
                context.getString(R.string.font_raleway_semibold)
            )
        }
    }

    /**
     * Does nothing when the details are null, leaving all views as they were. The tab argument is
     * stored in selectedSection before preSelectTheSize reads it, and the expand flag is set
     * before setProduct and updateData run.
     */
    fun bind(selectedTab: Int, zProductDetails: ZProductDetails?, sectionTitle: String?) {
        zProductDetails?.let {
            binding.sectionTitle = sectionTitle
            this.zProductDetails = zProductDetails
            selectedSection = selectedTab
            preSelectTheSize(zProductDetails)
            val fitSize = zProductDetails.fitSize
            setRecommendedSize(fitSize)
            mSizeAdapter?.setProduct(zProductDetails)
            mSizeAdapter?.updateData(selectedSection)
            adapter?.setSelectedTabPositiom(selectedTab)
            val mSetProductSizesList = zProductDetails.configProductSizesList?.get(selectedTab)
            // A null size list also counts as empty here, hiding both the size chart row and the
            // not-sure text.
            if (AppUtils.isNullOrEmpty(mSetProductSizesList?.sizeChartValue)) {
                binding.llsizeAndFitcode.visibility = View.GONE
                binding.tvNotSure.visibility = View.GONE
            } else {
                binding.llsizeAndFitcode.visibility = View.VISIBLE
                binding.tvNotSure.visibility = View.VISIBLE
                binding.sizeChartTiltle = mSetProductSizesList?.sizeChartTitle
                binding.sizeChartValue = mSetProductSizesList?.sizeChartValue
            }
            // Fit code link is shown only for bra categories of main category 1530
            if (zProductDetails.mainCategoryId == 1530 &&
                zProductDetails.mSetProductTitlesList?.get(selectedTab)?.categoryName?.contains(
                    "bra",
                    true
                ) == true
            ) {
                binding.llSeeFitcode.visibility = View.VISIBLE
            } else {
                binding.llSeeFitcode.visibility = View.INVISIBLE
            }
            // Hides "see all sizes" when the tab has at most one size, except in category 2461,
            // where it is always shown; a null size list also shows it.
            if (mSetProductSizesList != null && mSetProductSizesList.getmTotalSizes() <= 1 && zProductDetails.mainCategoryId != 2461) {
                binding.tvSeeAllSizes.visibility = View.INVISIBLE
            } else {
                binding.tvSeeAllSizes.visibility = View.VISIBLE
            }
        }
    }
}
