/*
 * Supplies activity-level bindings: the activity itself as Context, and LoginInActivityViewModel
 * obtained from a ViewModelProvider owned by that activity. The view model's services come from
 * ApplicationComponent.
 */
package com.daltaro.consumer.app.dagger.module

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.daltaro.consumer.app.dagger.base.VmBaseActivity
import com.daltaro.consumer.app.dagger.factory.ViewModelProviderFactory
import com.daltaro.consumer.app.login.ui.viewmodels.LoginInActivityViewModel
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.NewUserService
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: VmBaseActivity<*>) {

    @Provides
    @JvmName("provideContext\$app_playstoreRelease") // the name the generated factory calls
    internal fun provideContext(): Context = activity

    /**
     * ViewModelProvider returns the instance already in the activity's ViewModelStore when one
     * exists, so the lambda runs only on first request. Repeated injections into the same activity
     * therefore share one view model, and it survives configuration changes.
     */
    @Provides
    fun provideLoginActivityViewModel(userServices: NewUserService, checkoutService: CheckoutService, discoverServices: DiscoverServices, googleSignInClient: GoogleSignInClient): LoginInActivityViewModel{
        return ViewModelProvider(activity, ViewModelProviderFactory(LoginInActivityViewModel::class) {
            LoginInActivityViewModel(userServices, checkoutService, discoverServices, googleSignInClient)
        }).get(LoginInActivityViewModel::class.java)
    }
}
