/*
 * Supplies bindings for one dialog fragment: its Context, plus ProductDetailsViewModel and
 * VmAttributeViewModel kept in the dialog's ViewModelStore. Both view models are built from
 * singleton services that ApplicationComponent exposes.
 */
package com.daltaro.consumer.app.dagger.module

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.daltaro.consumer.app.dagger.base.VmBaseDialogFragment
import com.daltaro.consumer.app.dagger.factory.ViewModelProviderFactory
import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel
import com.daltaro.consumer.app.productdetailsv2.viewmodel.VmAttributeViewModel
import com.daltaro.consumer.service.ProductServices
import com.daltaro.consumer.service.others.NetcoreService
import dagger.Module
import dagger.Provides

@Module
class DialogFragmentModule(val dialogFragment: VmBaseDialogFragment<*>) {

    /**
     * Throws when the dialog is not yet attached, so injection must follow attachment.
     */
    @Provides
    fun provideContext(): Context = dialogFragment.context!!

    @Provides
    fun provideUserDialogFragment(netcoreService: NetcoreService, productServices: ProductServices): ProductDetailsViewModel {
        // Lookup is keyed by class, so a ProductDetailsViewModel already stored for this dialog is
        // returned as is, and this lambda with its null third argument is skipped.
        return ViewModelProvider(dialogFragment, ViewModelProviderFactory(ProductDetailsViewModel::class) {
            ProductDetailsViewModel(netcoreService, productServices, null)
        }).get(ProductDetailsViewModel::class.java)
    }

    @Provides
    fun provideVmAttributeDialogFragment(productServices: ProductServices): VmAttributeViewModel {
        // This shares the dialog's store with ProductDetailsViewModel under a different class key,
        // so obtaining one never replaces the other.
        return ViewModelProvider(dialogFragment, ViewModelProviderFactory(VmAttributeViewModel::class) {
            VmAttributeViewModel(productServices)
        }).get(VmAttributeViewModel::class.java)
    }
}
