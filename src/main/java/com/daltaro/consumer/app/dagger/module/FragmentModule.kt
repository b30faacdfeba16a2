/*
 * Supplies a Dagger graph with a Context and five screen ViewModels, all tied to the one fragment
 * passed in at construction. Each ViewModel provider gets its services from the graph and wraps a
 * constructor call in a lambda for ViewModelProviderFactory. It then asks a ViewModelProvider
 * scoped to the fragment for that class. The fragment's ViewModel store is shared state, so
 * repeated injections during its life return the stored ViewModel rather than a new one.
 */
package com.daltaro.consumer.app.dagger.module

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.factory.ViewModelProviderFactory
import com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel
import com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel
import com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel
import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.ProductServices
import com.daltaro.consumer.service.others.NetcoreService
import dagger.Module
import dagger.Provides

@Module
class FragmentModule(
    @JvmField val fragment: VmBaseFragment<*>
) {

    @Provides
    fun provideContext(): Context {
        // The !! throws NullPointerException when the fragment has no context, for example before
        // it is attached, so anything injecting Context must be resolved while it has one.
        return fragment.context!!
    }

    @Provides
    fun provideLoginFragmentViewModel(
        userServices: NewUserService,
        checkoutService: CheckoutService,
        discoverServices: DiscoverServices
    ): LoginFragmentViewModel {
        // ViewModelProvider.get first looks in the fragment's store by class, and the factory is
        // used only when no LoginFragmentViewModel is stored yet. So an existing instance comes
        // back with the services it was first built with.
        return ViewModelProvider(
            fragment,
            ViewModelProviderFactory(
                LoginFragmentViewModel::class
            ) {
                LoginFragmentViewModel(
                    userServices,
                    checkoutService,
                    discoverServices
                )
            }
        ).get(LoginFragmentViewModel::class.java)
    }

    @Provides
    fun provideOtpVerificationViewModel(
        userServices: NewUserService,
        checkoutService: CheckoutService,
        discoverServices: DiscoverServices
    ): OtpVerificationViewModel {
        return ViewModelProvider(
            fragment,
            ViewModelProviderFactory(
                OtpVerificationViewModel::class
            ) {
                OtpVerificationViewModel(
                    userServices,
                    checkoutService,
                    discoverServices
                )
            }
        ).get(OtpVerificationViewModel::class.java)
    }

    @Provides
    fun provideForgetPasswordViewModel(
        userServices: NewUserService
    ): ForgotPasswordViewModel {
        return ViewModelProvider(
            fragment,
            ViewModelProviderFactory(
                ForgotPasswordViewModel::class
            ) {
                ForgotPasswordViewModel(
                    userServices
                )
            }
        ).get(ForgotPasswordViewModel::class.java)
    }

    @Provides
    fun provideRegistrationViewModel(
        userServices: NewUserService,
        checkoutService: CheckoutService,
        discoverServices: DiscoverServices
    ): RegistrationViewModel {
        return ViewModelProvider(
            fragment,
            ViewModelProviderFactory(
                RegistrationViewModel::class
            ) {
                RegistrationViewModel(
                    userServices,
                    checkoutService,
                    discoverServices
                )
            }
        ).get(RegistrationViewModel::class.java)
    }

    @Provides
    fun provideProductDetailesViewModel(
        netcoreService: NetcoreService,
        productServices: ProductServices,
        checkoutService: CheckoutService
    ): ProductDetailsViewModel {
        // The same store lookup applies here, keyed by the ProductDetailsViewModel class.
        return ViewModelProvider(
            fragment,
            ViewModelProviderFactory(
                ProductDetailsViewModel::class
            ) {
                ProductDetailsViewModel(
                    netcoreService,
                    productServices,checkoutService
                )
            }
        ).get(ProductDetailsViewModel::class.java)
    }
}
