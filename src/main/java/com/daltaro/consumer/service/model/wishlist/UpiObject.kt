/*
 * Holds an app's activity info, package ID, display name and icon, with a mutable priority (0 by
 * default) and a visibility flag.
 */
package com.daltaro.consumer.service.model.wishlist

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable

class UpiObject(
    var priority: Int = 0,
    var visibility: Boolean,
    val activityInfo: ActivityInfo,
    val packageId: String,
    var upiAppName: String,
    var upiAppIcon: Drawable
)
