/*
 * Base activity that builds a Dagger activity component from the application's component and hands
 * it to the subclass to inject its view model. onCreate injects before calling super.onCreate and
 * before running the subclass hooks. This order means viewModel is set before setObservers and
 * viewModel.onCreate use it.
 */
package com.daltaro.consumer.app.dagger.base

import android.os.Bundle

import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.dagger.components.ActivityComponent
import com.daltaro.consumer.app.dagger.components.DaggerActivityComponent
import com.daltaro.consumer.app.dagger.module.ActivityModule
import com.daltaro.consumer.service.DaltaroApplication

import javax.inject.Inject

/**
 * all Vm actvities will inherit form VMBaseActivity
 */
abstract class VmBaseActivity<VM : BaseViewModel> : BaseActivity() {

    @Inject
    lateinit var viewModel: VM

    /**
     * Throws if the application is not a DaltaroApplication.
     */
    private fun buildActivityComponent(): ActivityComponent {
        return DaggerActivityComponent
            .builder()
            .applicationComponent((application as DaltaroApplication).applicationComponent)
            .activityModule(ActivityModule(this))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val activityComponent = buildActivityComponent()
        injectDependencies(activityComponent)
        super.onCreate(savedInstanceState)
        // The hooks run in this order: bundle parameters are read, observers are attached, and
        // only then does the view model's onCreate run.
        getBundleParameters()
        setObservers()
        viewModel.onCreate()
    }

    abstract fun getBundleParameters()
    abstract fun setObservers()

    /**
     * The subclass must set viewModel here, or the access at viewModel.onCreate() throws
     * UninitializedPropertyAccessException.
     */
    abstract fun injectDependencies(activityComponent: ActivityComponent)
}
