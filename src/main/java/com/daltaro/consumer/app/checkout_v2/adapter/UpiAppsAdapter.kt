/*
 * Shows a list of UPI apps as RecyclerView rows. The list is sorted by priority once, at
 * construction. Each row is inflated from a shared layout, and its view holder binds the icon,
 * name and clickable layout. One click listener, passed in by the caller, is attached to the
 * layout of every row. Binding stores the row's UpiObject as that layout's tag, so the listener
 * gets the clicked layout and can read the item from its tag.
 */
package com.daltaro.consumer.app.checkout_v2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.service.model.wishlist.UpiObject

class UpiAppsAdapter(val context: Context, var applist: MutableList<UpiObject>?, onclickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onClickListener: View.OnClickListener? = null

    /**
     * sortWith reorders the caller's own list in place rather than a copy; a null list is skipped
     * and simply shows no rows.
     */
    init {
        // Show the apps in ascending priority order
        this.applist?.sortWith(Comparator { o1, o2 -> o1.priority.minus(o2.priority) })

        this.onClickListener = onclickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UpiAppViewHolder).bindData(this.applist?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items, so onBindViewHolder is never reached with it.
        return applist?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Passing a null parent means the RecyclerView does not apply the layout_ attributes on
        // the row's root element.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_share_item, null, false)
        return UpiAppViewHolder(view, onClickListener)
    }

    class UpiAppViewHolder(val view: View, val onclickListener: View.OnClickListener?) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.share_layout) lateinit var llUpiApp: LinearLayout
        @BindView(R.id.app_name) lateinit var ctvUpiAppName: CustomTextView
        @BindView(R.id.app_icon) lateinit var ivUpi: ImageView

        init {
            ButterKnife.bind(this, this.view)
            // The listener is attached once, when the holder is created, not on each bind. Which
            // app was clicked comes only from the tag set in bindData.
            llUpiApp.setOnClickListener(this.onclickListener)

        }

        fun bindData(info: UpiObject?) {

            ivUpi.setImageDrawable(info?.upiAppIcon)
            ctvUpiAppName.text = info?.upiAppName
            ivUpi.visibility = View.VISIBLE
            ctvUpiAppName.visibility = View.VISIBLE
            llUpiApp.visibility = View.VISIBLE
            // Holders are recycled across positions, so the tag must be reset on every bind. A
            // null info still leaves the row visible, with no icon and no text.
            llUpiApp.setTag(info)
        }
    }
}
