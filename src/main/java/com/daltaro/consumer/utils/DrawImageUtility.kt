/*
 * Loads remote images into ImageViews with Glide, starting each request from the given context.
 * The rounded-corner loader keeps Glide's default caching; the others turn the disk cache off.
 * Three loaders return early on a null or empty URL and leave the view as it was. The fallback
 * loader always starts a request and shows or hides a TextView depending on the outcome.
 */
package com.daltaro.consumer.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object DrawImageUtility {

    @JvmStatic
    fun drawImage(context: Context, imageView: ImageView, imageUrl: String? , placeHolder: Int = 0) {

        // Returning here skips the request, so the placeholder is not shown either.
        if (AppUtils.isNullOrEmpty(imageUrl))
            return

        Glide.with(context).load(imageUrl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                .placeholder(placeHolder))
            .into(imageView)
    }

    @JvmStatic
    fun drawImageFallbackImage(context: Context, imageView: ImageView, imageUrl: String? , textView: TextView,placeHolder: String?) {

        // There is no URL check here, so a null or empty URL is passed to Glide as is.
        Glide.with(context).load(imageUrl).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
            ): Boolean {
                // On failure the TextView shows placeHolder as text; returning false leaves the
                // target's own error handling to Glide.
                textView.visibility = View.VISIBLE
                textView.text = placeHolder
                return false
            }

            // On success the text is still set but hidden, and returning false lets Glide put the
            // drawable into the ImageView.
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                textView.text = placeHolder
                textView.visibility = View.GONE
                return false
            }

        })
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
            .into(imageView)
    }

    @JvmStatic
    fun drawImageResize(context: Context, imageView: ImageView, imageUrl: String? , width: Int = 0,height: Int = 0, placeHolder: Int = 0) {

        if (AppUtils.isNullOrEmpty(imageUrl))
            return

        Glide.with(context).load(imageUrl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().override(width, height)
                .placeholder(placeHolder))
            .into(imageView)
    }

    @JvmStatic
    fun drawImageTopRoundedCorners(context: Context, imageView: ImageView, imageUrl: String? , placeHolder: Int = 0, topLeft: Float, topRight: Float ) {

        if (AppUtils.isNullOrEmpty(imageUrl))
            return

        // Only the top two corners are rounded, using the radii topLeft and topRight; the bottom
        // two get 0.
        Glide.with(context).load(imageUrl)
            .apply(RequestOptions().centerInside().placeholder(placeHolder).transform(GranularRoundedCorners(topLeft, topRight, .0f, .0f)))
            .into(imageView)
    }
}
