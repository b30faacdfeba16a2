/*
 * Shows the cart products handed in at construction as checkout rows, one row per product. Each
 * row shows the product's image, name, size, quantity, prices and total payable amount. When fewer
 * units are in stock than were ordered, the row also shows a stock warning. The adapter only reads
 * the list by position and never changes it.
 */
package com.daltaro.consumer.app.checkout_v2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.service.model.CartNew
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.DrawImageUtility
import java.util.ArrayList

class OOSAdapter(val context: Context, val products: ArrayList<CartNew.CartProduct>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_checkout_oos, parent, false)
        return OOSItemVH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        when (holder) {
            is OOSItemVH -> {
                // The image is resized to the dimen_120 and dimen_150 dimension resources,
                // converted to whole pixels.
                DrawImageUtility.drawImageResize(context, holder.productImage,  product.image,
                    context.resources.getDimension(R.dimen.dimen_120).toInt(),
                        context.resources.getDimension(R.dimen.dimen_150).toInt(), R.drawable.default_load_image);
                holder.productName.text = product.name
                holder.productSize.text = context.getString(R.string.size_with_colon, product.sizeValue)
                holder.productQuantity.text = context.getString(R.string.qty_with_colon, product.quantity.toString())
                // The warning is hidden first because holders are recycled, so a warning bound for
                // an earlier product would otherwise stay visible.
                holder.lessInStockMessage.visibility = View.GONE
                // The warning shows only when stock is above zero and below the quantity. For
                // example, a stock of 2 against a quantity of 5 shows the count 2, while a stock
                // of 0, or of 5 or more, leaves it hidden.
                if (product.stockQuantity < product.quantity && product.stockQuantity > 0) {
                    holder.lessInStockMessage.visibility = View.VISIBLE
                    holder.lessInStockMessage.text = context.getString(R.string.only_in_stock, product.stockQuantity.toString())
                }
                // When the MRP string is non-empty, the MRP uses the price_with_colon format and
                // the price uses the rs_symbole format. Otherwise only the price is shown, in the
                // price_with_colon format.
                if (!AppUtils.isNullOrEmpty(product.mrpPriceString)) {
                    holder.productPriceActual.visibility = View.VISIBLE
                    holder.productPriceActual.text = context.getString(R.string.price_with_colon, product.mrpPrice.toString())
                    holder.productPriceDiscounted.text = context.getString(R.string.rs_symbole, product.price.toString())
                } else {
                    holder.productPriceActual.visibility = View.GONE
                    holder.productPriceDiscounted.text = context.getString(R.string.price_with_colon, product.price.toString())
                }
                // The payable amount is the unit price times the quantity, so 499 times 2 shows
                // 998, and the stock count is ignored.
                holder.productPayableAmount.text = context.getString(R.string.rs_symbole, (product.price*product.quantity).toString())
            }
        }
    }

    /**
     * ButterKnife.bind in init fills the lateinit view fields, so they can be read only after
     * construction.
     */
    inner class OOSItemVH(view: View) : RecyclerView.ViewHolder(view) {
        init {
            ButterKnife.bind(this, view)
        }

        @BindView(R.id.iv_vertical_item_image)
        lateinit var productImage: ImageView
        @BindView(R.id.tv_vertical_item_name)
        lateinit var productName: TextView
        @BindView(R.id.tv_vertical_item_size)
        lateinit var productSize: TextView
        @BindView(R.id.tv_vertical_item_quantity)
        lateinit var productQuantity: TextView
        @BindView(R.id.tv_vertical_item_price_before)
        lateinit var productPriceActual: CustomTextView
        @BindView(R.id.tv_vertical_item_price_now)
        lateinit var productPriceDiscounted: CustomTextView
        @BindView(R.id.tv_vertical_item_payable_price)
        lateinit var productPayableAmount: CustomTextView
        @BindView(R.id.tv_vertical_less_in_quantity)
        lateinit var lessInStockMessage: CustomTextView
    }
}
