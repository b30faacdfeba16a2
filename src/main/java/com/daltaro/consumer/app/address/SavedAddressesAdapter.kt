/*
 * Shows a scrolling list with one header row followed by one card for each saved shipping address.
 * Row 0 is always the header, so the address at adapter row p is list index p - 1, and the row
 * count is the list size plus one. The header's add button, each card and each card's edit button
 * all report to the same click listener. The card and edit views carry their ShippingAddress as a
 * tag, so the listener can tell which address was tapped.
 */
package com.daltaro.consumer.app.address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daltaro.consumer.R
import com.daltaro.consumer.service.model.ShippingAddress

class SavedAddressesAdapter(
    val context: Context,
    var savedAddressDataList: ArrayList<ShippingAddress>,
    val clickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes: getItemViewType returns one of these, and onCreateViewHolder uses it to
     * pick the layout to inflate.
     */
    val header = 1
    val item = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) header else item
    }

    override fun getItemCount(): Int {
        // The extra row is the header. With 3 addresses there are 4 rows: the header at 0 and the
        // addresses at 1 to 3. An empty list still shows the header.
        return savedAddressDataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SavedAddressVH && savedAddressDataList.size > 0) {
            // Shifts past the header row, so row 1 binds list index 0.
            val shippingAddress = savedAddressDataList[position - 1]
            holder.addressText.text = shippingAddress.firstName
            holder.addressText.append(" " + shippingAddress.lastName)
            holder.addressText.append("\n" + shippingAddress.street)
            holder.addressText.append("\n" + shippingAddress.city)
            holder.addressText.append("\n" + shippingAddress.state)
            holder.addressText.append("\n" + context.getString(R.string.postal_code_address) + ": " + shippingAddress.postcode)
            holder.addressText.append("\nPh :" + shippingAddress.telephone)

            // The card's and check icon's selected states and the text colour all follow the
            // address's selection flag. Both branches set every value, so a recycled holder never
            // keeps the previous row's look.
            if (shippingAddress.isSelectedShippingAddress) {
                holder.addressParent.isSelected = true
                holder.addressCheck.isSelected = true
                holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.color_very_dark_gray_shade_four))
            } else {
                holder.addressParent.isSelected = false
                holder.addressCheck.isSelected = false
                holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.color_moderate_gray_shade_two))
            }

            // Case-insensitive match, so "home" also shows HOME. Any other value shows OTHER.
            if (shippingAddress.postalType.equals("HOME", ignoreCase = true)) {
                holder.addressType.text = "HOME"
            } else if (shippingAddress.postalType.equals("OFFICE", ignoreCase = true)) {
                holder.addressType.text = "OFFICE"
            } else {
                holder.addressType.text = "OTHER"
            }

            holder.addressParent.setOnClickListener(clickListener)
            holder.addressParent.tag = shippingAddress

            holder.editAddress.tag = shippingAddress
            // Stores the adapter row under a keyed tag, next to the plain address tag. This row
            // includes the header offset.
            holder.editAddress.setTag(R.id.iv_edit_saved_address, position)
            holder.editAddress.setOnClickListener(clickListener)

        } else if (holder is SavedAddressHeaderVH) {
            // Assigns an empty listener to the saved-address label, so tapping it does nothing.
            holder.savedAddressText.setOnClickListener { }
            holder.addAddressText.setOnClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val savedAddressVH: RecyclerView.ViewHolder
        if (viewType == header) {
            savedAddressVH = LayoutInflater.from(context).inflate(R.layout.layout_saved_address_header, parent, false).let { SavedAddressHeaderVH(it) }
        } else {
            savedAddressVH =
                LayoutInflater.from(context).inflate(R.layout.layout_saved_address_row, parent, false).let { SavedAddressVH(it) }
        }
        return savedAddressVH
    }

    /**
     * Looks each view up once, when the holder is created. Each cast throws if the row layout
     * lacks that id or has a different view type.
     */
    class SavedAddressVH(val view: View) : RecyclerView.ViewHolder(view) {
        val addressText = view.findViewById<View>(R.id.tv_user_saved_address) as TextView
        val addressType = view.findViewById<View>(R.id.tv_user_saved_address_type) as TextView
        val addressCheck = view.findViewById<View>(R.id.iv_check_select_saved_address) as ImageView
        val addressParent = view.findViewById<View>(R.id.cl_address_boundray) as ConstraintLayout
        val editAddress = view.findViewById<View>(R.id.iv_edit_saved_address) as TextView
    }

    class SavedAddressHeaderVH(val view: View) : RecyclerView.ViewHolder(view) {
        val savedAddressText = view.findViewById<View>(R.id.btn_saved_address) as TextView
        val addAddressText = view.findViewById<View>(R.id.btn_add_address) as TextView
    }
}
