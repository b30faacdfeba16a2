/*
 * Declares one Dagger component that injects seven fragments across login and product details. It
 * is layered on ApplicationComponent for shared singleton services and on FragmentModule for
 * bindings tied to the fragment it is created for.
 */
package com.daltaro.consumer.app.dagger.components

import com.daltaro.consumer.app.dagger.module.FragmentModule
import com.daltaro.consumer.app.login.ui.fragments.NewForgotPasswordFragment
import com.daltaro.consumer.app.login.ui.fragments.NewLoginViaEmailOrPhone
import com.daltaro.consumer.app.login.ui.fragments.NewOtpVerificationFragment
import com.daltaro.consumer.app.login.ui.fragments.NewRegistrationFragment
import com.daltaro.consumer.app.login.ui.fragments.NewSignInFragment
import com.daltaro.consumer.app.login.ui.fragments.SecurityVerificationFragment
import com.daltaro.consumer.app.productdetailsv2.ui.ProductDetailV2Fragment
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [FragmentModule::class])
interface FragmentComponent {
    /**
     * Dagger picks the overload by the argument's static type, so each fragment must be passed as
     * its own class to get its fields injected.
     */
    fun inject(newLoginViaEmailOrPhone: NewLoginViaEmailOrPhone)
    fun inject(newOtpVerificationFragment: NewOtpVerificationFragment)
    fun inject(newSignInFragment: NewSignInFragment)
    fun inject(newRegistrationFragment: NewRegistrationFragment)
    fun inject(fragment: SecurityVerificationFragment)
    fun inject(fragment: NewForgotPasswordFragment)
    fun inject(fragment: ProductDetailV2Fragment)
}
