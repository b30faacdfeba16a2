/*
 * Sets the viewModel field of a VmBaseBottomSheetDialogFragment from a provider of type VM.
 * injectMembers takes one value from the provider per call.
 * DaggerBottomSheetDialogFragmentComponent skips the provider and passes a view model it builds
 * itself straight to the static injectViewModel.
 */
package com.daltaro.consumer.app.dagger.base;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VmBaseBottomSheetDialogFragment_MembersInjector<VM extends BaseViewModel> implements MembersInjector<VmBaseBottomSheetDialogFragment<VM>> {
  public final Provider<VM> viewModelProvider;

  public VmBaseBottomSheetDialogFragment_MembersInjector(Provider<VM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <VM extends BaseViewModel> MembersInjector<VmBaseBottomSheetDialogFragment<VM>> create(
      Provider<VM> viewModelProvider) {
    return new VmBaseBottomSheetDialogFragment_MembersInjector<VM>(viewModelProvider);
  }

  @Override
  public void injectMembers(VmBaseBottomSheetDialogFragment<VM> instance) {
    // Calling injectMembers again replaces the earlier view model with whatever the provider
    // returns next.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.daltaro.consumer.app.dagger.base.VmBaseBottomSheetDialogFragment.viewModel")
  public static <VM extends BaseViewModel> void injectViewModel(
      VmBaseBottomSheetDialogFragment<VM> instance, VM viewModel) {
    instance.viewModel = viewModel;
  }
}
