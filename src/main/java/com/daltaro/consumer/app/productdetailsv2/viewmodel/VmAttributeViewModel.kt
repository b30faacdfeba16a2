/*
 * Asks ProductServices for a product's learn-more data, passing the optional features object
 * along, and posts a REFRESH_ATTRIBUTES single event once the call reports success so observers
 * can reload attributes.
 */
package com.daltaro.consumer.app.productdetailsv2.viewmodel

import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.ProductServices
import com.daltaro.consumer.service.model.productv2.ProductFeaturesV2
import com.daltaro.consumer.utils.SingleEvent

class VmAttributeViewModel(val productServices: ProductServices) : BaseViewModel() {


    fun getProductVmAttributeDetails( productId:Int,productFeatureV2:ProductFeaturesV2?) {
        // Ids of zero or below skip the service call entirely, so no refresh event is ever posted
        // for them.
        if (productId > 0) {
            productServices.getLearnMore(productId,productFeatureV2,object:OperationCompleteListener{
                // Status code and description are ignored, and a failed call posts nothing.
                override fun operationComplete(success: Boolean, statusCode: Int, description: String?) {
                    if (success){
                        singleEvents.postValue(SingleEvent(Events.PdpEnums.REFRESH_ATTRIBUTES))
                    }
                }
            })
        }
    }

    public override fun onCreate() {
    }

    public override fun onCleared() {
        super.onCleared()
    }
}
