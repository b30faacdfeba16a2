/*
 * Declares a Dagger component that combines ApplicationComponent's exposed services with
 * ActivityModule's bindings to inject LoginInActivity.
 */
package com.daltaro.consumer.app.dagger.components

import com.daltaro.consumer.app.dagger.module.ActivityModule
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class])
interface ActivityComponent {
    fun inject(activity: LoginInActivity)
}
