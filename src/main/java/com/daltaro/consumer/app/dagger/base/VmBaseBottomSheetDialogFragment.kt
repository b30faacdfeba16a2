/*
 * Base bottom sheet that builds a Dagger component from the application's component and has the
 * subclass inject its view model in onCreate. This happens before super.onCreate and before the
 * setup hooks. After viewModel.onCreate, it makes the host activity's window resize for the soft
 * keyboard.
 */
package com.daltaro.consumer.app.dagger.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.daltaro.consumer.app.dagger.components.BottomSheetDialogFragmentComponent
import com.daltaro.consumer.app.dagger.components.DaggerBottomSheetDialogFragmentComponent
import com.daltaro.consumer.app.dagger.module.BottomSheetDialogFragmentModule
import com.daltaro.consumer.service.DaltaroApplication

import javax.inject.Inject

abstract class VmBaseBottomSheetDialogFragment<VM : BaseViewModel> : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModel: VM

    private fun buildBottomSheetDialogFragmentComponent(): BottomSheetDialogFragmentComponent {
        // context!! throws if the fragment is not attached, and the cast throws if the application
        // is not a DaltaroApplication.
        return DaggerBottomSheetDialogFragmentComponent
            .builder()
            .applicationComponent((context!!.applicationContext as DaltaroApplication).applicationComponent)
            .bottomSheetDialogFragmentModule(BottomSheetDialogFragmentModule(this))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that viewModel is set before getBundleParameters,
        // setupObservers and viewModel.onCreate run.
        injectDependencies(buildBottomSheetDialogFragmentComponent())

        super.onCreate(savedInstanceState)
        getBundleParameters()
        setupObservers()

        // This runs after setupObservers, so observers are registered before the view model
        // starts.
        viewModel.onCreate()
        // Resize the window when the soft keyboard is shown
        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implementations must set viewModel, or the later viewModel.onCreate() throws
     * UninitializedPropertyAccessException.
     */
    abstract fun injectDependencies(dialogFragmentComponent: BottomSheetDialogFragmentComponent)
    abstract fun setupView(view: View)
    abstract fun getBundleParameters()
    abstract fun setupObservers()
}
