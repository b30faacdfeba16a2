/*
 * Declares a Dagger component that injects the two product-detail dialog fragments. It draws
 * services from ApplicationComponent and view models from a DialogFragmentModule built around the
 * dialog being injected.
 */
package com.daltaro.consumer.app.dagger.components

import com.daltaro.consumer.app.dagger.module.DialogFragmentModule
import com.daltaro.consumer.app.productdetailsv2.ui.UserReviewsDialogFragmentV2
import com.daltaro.consumer.app.productdetailsv2.ui.VmAttributeSeeMoreDialogFragmentV2
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [DialogFragmentModule::class])
interface DialogFragmentComponent {
    fun inject(userReviewsDialogFragmentV2: UserReviewsDialogFragmentV2)
    fun inject(vmAttributeSeeMoreDialogFragmentV2: VmAttributeSeeMoreDialogFragmentV2)
}
