/*
 * Shows the cart's products on the review step, drawing each row as either an image with quantity
 * or a detail card with name, size, prices and line total. getItemViewType reads the orientation
 * of the RecyclerView's layout manager, onCreateViewHolder inflates the matching layout for that
 * type, and onBindViewHolder fills the rows according to which holder class it receives. The
 * product list is kept by reference and read again at every count and bind, so changes to it
 * appear only after the adapter is notified.
 */
package com.daltaro.consumer.app.checkout_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltaro.consumer.R
import com.daltaro.consumer.service.model.CartNew
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.DrawImageUtility

import java.util.ArrayList

/**
 * The cart's products on the review step. ReviewOrderFragment switches the list between a
 * horizontal strip of images and a vertical list with the details; the rows follow the orientation
 * of the list's layout manager at bind time.
 */
class ReviewOrderAdapter(val context: Context, private val recyclerView: RecyclerView,
                         private val products: ArrayList<CartNew.CartProduct>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = products.size

    override fun getItemViewType(position: Int): Int {
        // The safe cast gives null when no layout manager is set or it is not a
        // LinearLayoutManager; such lists fall back to the detail rows.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Every position gets the same type, so after the orientation changes, rows take the other
        // layout only once they are created or rebound again.
        return if (layoutManager != null && layoutManager.orientation == LinearLayoutManager.HORIZONTAL) HORIZONTAL else VERTICAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HORIZONTAL) {
            ImageVH(LayoutInflater.from(context).inflate(R.layout.layout_review_order_image, parent, false))
        } else {
            DetailVH(LayoutInflater.from(context).inflate(R.layout.layout_checkout_oos, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        when (holder) {
            is ImageVH -> {
                DrawImageUtility.drawImage(context, holder.image, product.image, R.drawable.default_load_image)
                // A single item shows no quantity text; for example, quantity 3 fills the quantity
                // string with "3".
                holder.quantity.text = if (product.quantity > 1) context.getString(R.string.qty_with_colon, product.quantity.toString()) else ""
            }
            is DetailVH -> {
                DrawImageUtility.drawImage(context, holder.image, product.image, R.drawable.default_load_image)
                holder.name.text = product.name
                holder.size.text = context.getString(R.string.size_with_colon, product.sizeValue)
                holder.quantity.text = context.getString(R.string.qty_with_colon, product.quantity.toString())
                // This detail layout also has a low-stock label, which is always hidden on this
                // screen, including on recycled holders.
                holder.lessInStock.visibility = View.GONE
                // The earlier price is shown only when the MRP text is not empty and the MRP is
                // above the price. For example, MRP 999 and price 799 show both prices, while MRP
                // 799 and price 799 show one price.
                if (!AppUtils.isNullOrEmpty(product.mrpPriceString) && product.mrpPrice > product.price) {
                    holder.priceBefore.visibility = View.VISIBLE
                    holder.priceBefore.text = context.getString(R.string.price_with_colon, product.mrpPrice.toString())
                    holder.priceNow.text = context.getString(R.string.rs_symbole, product.price.toString())
                } else {
                    // Holders are recycled, so the earlier-price view must be hidden here;
                    // otherwise it would still show a value from a previous product.
                    holder.priceBefore.visibility = View.GONE
                    holder.priceNow.text = context.getString(R.string.price_with_colon, product.price.toString())
                }
                // The line total is price times quantity; for example, 799 × 2 shows 1598.
                holder.payable.text = context.getString(R.string.rs_symbole, (product.price * product.quantity).toString())
            }
        }
    }

    class ImageVH(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_review_item_image)
        val quantity: TextView = view.findViewById(R.id.tv_review_item_quantity)
    }

    class DetailVH(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_vertical_item_image)
        val name: TextView = view.findViewById(R.id.tv_vertical_item_name)
        val size: TextView = view.findViewById(R.id.tv_vertical_item_size)
        val quantity: TextView = view.findViewById(R.id.tv_vertical_item_quantity)
        val priceBefore: TextView = view.findViewById(R.id.tv_vertical_item_price_before)
        val priceNow: TextView = view.findViewById(R.id.tv_vertical_item_price_now)
        val payable: TextView = view.findViewById(R.id.tv_vertical_item_payable_price)
        val lessInStock: TextView = view.findViewById(R.id.tv_vertical_less_in_quantity)
    }

    /**
     * These two view-type values are used only inside this adapter, between getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        private const val HORIZONTAL = 0
        private const val VERTICAL = 1
    }
}
