/*
 * Base dialog fragment that builds a Dagger dialog component from the application's component and
 * lets the subclass inject its view model. onCreate injects before super.onCreate and the hooks.
 * It reads bundle parameters, attaches observers and starts the view model, then sets the host
 * window to resize for the soft keyboard.
 */
package com.daltaro.consumer.app.dagger.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.daltaro.consumer.app.DialogBaseFragment
import com.daltaro.consumer.app.dagger.components.DaggerDialogFragmentComponent
import com.daltaro.consumer.app.dagger.components.DialogFragmentComponent
import com.daltaro.consumer.app.dagger.module.DialogFragmentModule
import com.daltaro.consumer.service.DaltaroApplication

import javax.inject.Inject

/**
 * all Vm dialog fragments will inherit from VmBaseDialogFragment
 */
abstract class VmBaseDialogFragment<VM : BaseViewModel> : DialogBaseFragment() {

    @Inject
    lateinit var viewModel: VM

    private fun buildDialogFragmentComponent(): DialogFragmentComponent {
        return DaggerDialogFragmentComponent
            .builder()
            .applicationComponent((context!!.applicationContext as DaltaroApplication).applicationComponent)
            .dialogFragmentModule(DialogFragmentModule(this))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before any hook, because the hooks and viewModel.onCreate read the
        // lateinit viewModel.
        injectDependencies(buildDialogFragmentComponent())

        super.onCreate(savedInstanceState)
        getBundleParameters()
        setupObservers()

        viewModel.onCreate()
        // Resize the window when the soft keyboard is shown
        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implementations must set viewModel here, or the later viewModel.onCreate() throws
     * UninitializedPropertyAccessException.
     */
    abstract fun injectDependencies(dialogFragmentComponent: DialogFragmentComponent)
    abstract fun setupView(view: View)
    abstract fun getBundleParameters()
    abstract fun setupObservers()
}
