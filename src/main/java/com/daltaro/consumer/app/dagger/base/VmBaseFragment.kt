/*
 * Base fragment that builds a Dagger fragment component from the application's component and has
 * the subclass inject two VM-typed fields. In onCreate, injection runs before super.onCreate,
 * setupObservers and viewModel.onCreate. Later, in onViewCreated, init and then setupView run each
 * time a view is created. Unlike the dialog bases, it has no bundle-parameter hook.
 */
package com.daltaro.consumer.app.dagger.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.daltaro.consumer.app.CountdownTimerBaseFrgament
import com.daltaro.consumer.app.dagger.components.DaggerFragmentComponent
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.dagger.module.FragmentModule
import com.daltaro.consumer.service.DaltaroApplication

import javax.inject.Inject

/**
 * all fragments will inherit form VMBaseFragment
 */
abstract class VmBaseFragment<VM : BaseViewModel> : CountdownTimerBaseFrgament() {

    @Inject
    lateinit var viewModel: VM
    /**
     * This field has the same type as viewModel, and injectDependencies must set both, since
     * either stays uninitialized otherwise.
     */
    @Inject
    lateinit var activityLevelViewModel: VM

    private fun buildFragmentComponent(): FragmentComponent {
        return DaggerFragmentComponent
            .builder()
            .applicationComponent((context?.applicationContext as DaltaroApplication).applicationComponent)
            .fragmentModule(FragmentModule(this))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        val fragmentComponent = buildFragmentComponent()
        injectDependencies(fragmentComponent)
        super.onCreate(savedInstanceState)
        setupObservers()

        // This runs after setupObservers, so observers are attached before the view model starts.
        viewModel.onCreate()

        // Resize the window when the soft keyboard is shown
        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs before setupView, and both run after onCreate, so viewModel is already
        // injected.
        init()
        setupView(view)
    }

    abstract fun injectDependencies(fragmentComponent: FragmentComponent)
    abstract fun setupView(view: View)
    abstract fun init()
    abstract fun setupObservers()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
