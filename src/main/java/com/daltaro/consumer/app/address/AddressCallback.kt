/*
 * Contract through which the address fragments set the host screen's header and footer text.
 */
package com.daltaro.consumer.app.address

interface AddressCallback {
    fun updateHeader(title : String, isText: Boolean)
    fun updateFooter(text: String)
}
