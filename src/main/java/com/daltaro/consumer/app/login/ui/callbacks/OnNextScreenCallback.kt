/*
 * Lets login fragments ask the host to open another screen, passing arguments along.
 */
package com.daltaro.consumer.app.login.ui.callbacks

import android.os.Bundle

interface OnNextScreenCallback {
    
    fun launch(nextScreenId: Any,args:Bundle?)
}
