/*
 * Binds the application-wide objects: the application as both Context and Application, each
 * service class built from that application, and a Google sign-in client. Every provider is
 * @Singleton, so the root component creates each object once. It hands that same instance to all
 * dependent components through the properties ApplicationComponent exposes.
 */
package com.daltaro.consumer.app.dagger.module

import android.app.Application
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.daltaro.consumer.R
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.ProductServices
import com.daltaro.consumer.service.DaltaroApplication
import com.daltaro.consumer.service.others.NetcoreService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(val application: DaltaroApplication) {

    /**
     * Context and Application both resolve to the same DaltaroApplication instance.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = application

    @Provides
    @Singleton
    fun provideApplication(): Application = application

    @Provides
    @Singleton
    fun provideUserService(): NewUserService = NewUserService(application)

    /**
     * Providers without a declared type bind their inferred return type, here CheckoutService.
     */
    @Provides
    @Singleton
    fun provideCheckoutService() = CheckoutService(application)

    @Provides
    @Singleton
    fun provideDiscoverService() = DiscoverServices(application)

    @Provides
    @Singleton
    fun provideGoogleSignInClint(): GoogleSignInClient {
        // Requests an ID token for the client ID in the default_web_client_id string resource,
        // together with the basic profile and email. The resulting client is built once and shared
        // by every injection site.
        val options = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(application.getString(R.string.default_web_client_id))
                .requestProfile()
                .requestEmail()
                .build()

        return GoogleSignIn.getClient(application, options)
    }

    @Provides
    @Singleton
    fun provideProductDetailService() = ProductServices(application)

    @Provides
    @Singleton
    fun provideNetcoreService() = NetcoreService(application)
}
