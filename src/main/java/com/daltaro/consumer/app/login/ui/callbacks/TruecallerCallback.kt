/*
 * Receives the outcome of a Truecaller sign-in: a built login request on success, or a message on
 * failure or error.
 */
package com.daltaro.consumer.app.login.ui.callbacks

import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import org.json.JSONException

interface TruecallerCallback {

    @Throws(JSONException::class)
    fun onSuccuss(loginRequestModel: LoginUserRequestModel)

    fun onFailure(message: String)

    fun onError(message: String)
}
