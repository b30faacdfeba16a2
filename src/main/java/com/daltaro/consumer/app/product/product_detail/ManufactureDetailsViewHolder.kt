/*
 * Fills the manufacturing-details row of a product detail list from a ZProduct.ManufacturedInfo.
 * ButterKnife injects the views in init. bind then sets the section title, toggles the design
 * group and writes the manufacturing country.
 */
package com.daltaro.consumer.app.product.product_detail

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.service.model.product.ZProduct
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils

class ManufactureDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.ivManfacture)
    lateinit var ivManfacture: AppCompatImageView

    @BindView(R.id.ivDesigned)
    lateinit var ivDesigned: AppCompatImageView

    @BindView(R.id.tvSectionTitle)
    lateinit var tvSectionTitle: CustomTextView

    @BindView(R.id.designViewGroup)
    lateinit var designViewGroup: Group

    @BindView(R.id.tvDesignTitle)
    lateinit var tvDesignTitle: CustomTextView

    @BindView(R.id.tvDesignDesc)
    lateinit var tvDesignDesc: CustomTextView

    @BindView(R.id.tvManufactureCountryTitle)
    lateinit var tvManufactureCountryTitle: CustomTextView

    @BindView(R.id.tvManufactureCountryDetails)
    lateinit var tvManufactureCountryDetails: CustomTextView

    /**
     * Must run before bind, because every view field is lateinit and reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    init {
        ButterKnife.bind(this, itemView)
    }


    fun bind(manufacturingInfo: ZProduct.ManufacturedInfo?) {
        // A null info leaves all views untouched, so a recycled holder keeps the previous item's
        // text.
        if (manufacturingInfo != null) {
            // Hidden first so a recycled holder never shows design text from an earlier item; it
            // becomes visible again only in the branch below.
            designViewGroup.visibility = View.GONE
            if (!AppUtils.isNullOrEmpty(manufacturingInfo.onlyManufactureTitle)) {
                // An empty or null title leaves whatever text the view already had.
                tvSectionTitle.text = manufacturingInfo.onlyManufactureTitle
            }

            LogUtils.d("title" + manufacturingInfo.title)
            if (!manufacturingInfo.isBlackListedCategory) {
                if (manufacturingInfo.visiblity) {
                    // Overrides onlyManufactureTitle: with visiblity true and the category not
                    // blacklisted, defaultSectionTitle wins even when onlyManufactureTitle was
                    // set.
                    tvSectionTitle.text = manufacturingInfo.defaultSectionTitle

                    // Design details are shown only for visible, non-blacklisted categories
                    designViewGroup.visibility = View.VISIBLE
                    tvDesignTitle.text = manufacturingInfo.title
                    tvDesignDesc.text = manufacturingInfo.description

                }
            }
            // Set in every non-null case, whatever the blacklist and visibility flags are.
            tvManufactureCountryDetails.text = manufacturingInfo.manufacturedCountry
        }
    }
}
