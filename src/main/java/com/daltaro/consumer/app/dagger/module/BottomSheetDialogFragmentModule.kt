/*
 * Supplies bindings tied to one bottom sheet: its Context, and a PhoneNoVerificationViewModel kept
 * in the sheet's own ViewModelStore.
 */
package com.daltaro.consumer.app.dagger.module

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.daltaro.consumer.app.dagger.base.VmBaseBottomSheetDialogFragment
import com.daltaro.consumer.app.dagger.factory.ViewModelProviderFactory
import com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel
import com.daltaro.consumer.service.NewUserService
import dagger.Module
import dagger.Provides

@Module
class BottomSheetDialogFragmentModule(private val dialogFragment: VmBaseBottomSheetDialogFragment<*>) {

    /**
     * The !! throws when the sheet is not attached to a context, so injection has to happen after
     * attachment.
     */
    @Provides
    fun provideContext(): Context = dialogFragment.context!!


    /**
     * The view model is owned by the sheet rather than the host activity, so it is cleared with
     * the sheet instead of being shared.
     */
    @Provides
    fun providePhoneNoVerificationViewModel(userServices: NewUserService):PhoneNoVerificationViewModel{
        return ViewModelProvider(dialogFragment, ViewModelProviderFactory(PhoneNoVerificationViewModel::class) {
            PhoneNoVerificationViewModel(userServices)
        }).get(PhoneNoVerificationViewModel::class.java)
    }
}
