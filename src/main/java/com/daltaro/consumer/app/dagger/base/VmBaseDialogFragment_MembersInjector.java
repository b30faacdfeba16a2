/*
 * Sets the viewModel field of a VmBaseDialogFragment. Through injectMembers the value comes from
 * the stored provider. DaggerDialogFragmentComponent instead passes its own
 * ProductDetailsViewModel or VmAttributeViewModel straight to the static injectViewModel, one per
 * fragment type.
 */
package com.daltaro.consumer.app.dagger.base;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VmBaseDialogFragment_MembersInjector<VM extends BaseViewModel> implements MembersInjector<VmBaseDialogFragment<VM>> {
  public final Provider<VM> viewModelProvider;

  public VmBaseDialogFragment_MembersInjector(Provider<VM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <VM extends BaseViewModel> MembersInjector<VmBaseDialogFragment<VM>> create(
      Provider<VM> viewModelProvider) {
    return new VmBaseDialogFragment_MembersInjector<VM>(viewModelProvider);
  }

  @Override
  public void injectMembers(VmBaseDialogFragment<VM> instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.daltaro.consumer.app.dagger.base.VmBaseDialogFragment.viewModel")
  public static <VM extends BaseViewModel> void injectViewModel(VmBaseDialogFragment<VM> instance,
      VM viewModel) {
    // Overwrites any view model set earlier on the same instance.
    instance.viewModel = viewModel;
  }
}
