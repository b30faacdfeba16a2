/*
 * Declares a Dagger component for PhoneNumberVerificationBottomSheetFragment that combines
 * ApplicationComponent's services with BottomSheetDialogFragmentModule, which builds view models
 * held by that sheet.
 */
package com.daltaro.consumer.app.dagger.components

import com.daltaro.consumer.app.dagger.module.BottomSheetDialogFragmentModule
import com.daltaro.consumer.app.login.ui.bottomsheets.PhoneNumberVerificationBottomSheetFragment
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [BottomSheetDialogFragmentModule::class])
interface BottomSheetDialogFragmentComponent {
    fun inject(phoneNumberVerificationBottomSheetFragment: PhoneNumberVerificationBottomSheetFragment)
}
