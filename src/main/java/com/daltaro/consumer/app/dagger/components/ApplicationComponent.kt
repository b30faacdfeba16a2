/*
 * Defines the singleton-scoped root Dagger graph, built from ApplicationModule. The properties it
 * exposes are the only bindings that dependent activity, fragment and dialog components can draw
 * from it. Those components declare it as a component dependency and see nothing else from it.
 */
package com.daltaro.consumer.app.dagger.components

import android.app.Application
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.daltaro.consumer.app.dagger.module.ApplicationModule
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.ProductServices
import com.daltaro.consumer.service.DaltaroApplication
import com.daltaro.consumer.service.others.NetcoreService
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {
    /**
     * A binding added to ApplicationModule reaches dependent components only once it is also
     * exposed here.
     */
    val application : Application
    val context : Context
    val userService : NewUserService
    val checkout : CheckoutService
    val discoverService : DiscoverServices
    val googleClient: GoogleSignInClient
    val productDetails: ProductServices
    val netcore: NetcoreService

    fun inject(application: DaltaroApplication)
}
