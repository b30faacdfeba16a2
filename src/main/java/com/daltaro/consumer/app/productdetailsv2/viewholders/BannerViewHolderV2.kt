/*
 * Shows a product's shot images as a horizontal, page-snapping banner in the product details list
 * and passes taps back through the callback. The constructor does all the work. It builds the
 * banner adapter over the images and binds the product and callback to the layout. It then calls
 * setAdapter to attach snapping, the page indicator and the click listener. The view holder is
 * itself the listener given to the adapter, so onClick runs when a banner item is tapped.
 */
package com.daltaro.consumer.app.productdetailsv2.viewholders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.app.home.RvMainBannerAdapter
import com.daltaro.consumer.app.productdetailsv2.callbacks.ProductDetailsCallback
import com.daltaro.consumer.databinding.IncludeProductDetailsBannerV2Binding
import com.daltaro.consumer.service.model.productv2.ZProductDetails

class BannerViewHolderV2(zProductDetails: ZProductDetails?,
                         private val binding: IncludeProductDetailsBannerV2Binding,
                         val productDetailsCallback: ProductDetailsCallback?) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {


    private var rvMainBannerAdapter: RvMainBannerAdapter

    init {
        rvMainBannerAdapter = RvMainBannerAdapter(
            binding.rvImageBanner.context,
            zProductDetails?.productShotImages,
            binding.rvImageBanner,
            binding.rvImageBanner.layoutManager as LinearLayoutManager
        )

        binding.productDetailCallback = productDetailsCallback

        binding.rvImageBanner.adapter = rvMainBannerAdapter


        binding.product = zProductDetails
        rvMainBannerAdapter.updateDataSet(zProductDetails?.productShotImages)
        rvMainBannerAdapter.setHomePageBanner(false)

        setAdapter()
    }

    /**
     * Each tapped view must carry a String under object_id and an Int under position, because a
     * missing tag or a value of another type makes the casts throw.
     */
    override fun onClick(v: View?) {
        val tag = v?.getTag(R.id.object_id)
        productDetailsCallback?.onSelectedImage(
            tag as String,
            v?.getTag(R.id.position) as Int
        )
    }

    fun setAdapter() {
        // The count is read before setup. When there is more than one image, it becomes the
        // starting scroll position. For example, with four images the banner scrolls to index 4.
        val currentPosition = rvMainBannerAdapter.getCount()
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvImageBanner)
        binding.rvImageBanner.adapter = rvMainBannerAdapter
        rvMainBannerAdapter.registerAdapterDataObserver(binding.indicator.getAdapterDataSetObserver())
        if (rvMainBannerAdapter.getCount() > 1) {
            binding.rvImageBanner.scrollToPosition(currentPosition)
        }

        rvMainBannerAdapter.setAutoScroll(false)

        rvMainBannerAdapter.setOnClickListener(this)

        binding.indicator.setRecyclerView(
            binding.rvImageBanner,
            rvMainBannerAdapter,
            binding.rvImageBanner.layoutManager as LinearLayoutManager
        )
    }


}
