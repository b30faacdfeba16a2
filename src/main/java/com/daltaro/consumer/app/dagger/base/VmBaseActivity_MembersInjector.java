/*
 * Sets the viewModel field of a VmBaseActivity. injectMembers pulls one value from the stored
 * provider on each call and passes it to the static injectViewModel, which DaggerActivityComponent
 * also calls directly with a view model it builds.
 */
package com.daltaro.consumer.app.dagger.base;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VmBaseActivity_MembersInjector<vm extends BaseViewModel> implements MembersInjector<VmBaseActivity<vm>> {
  public final Provider<vm> viewModelProvider;

  public VmBaseActivity_MembersInjector(Provider<vm> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <vm extends BaseViewModel> MembersInjector<VmBaseActivity<vm>> create(
      Provider<vm> viewModelProvider) {
    return new VmBaseActivity_MembersInjector<vm>(viewModelProvider);
  }

  @Override
  public void injectMembers(VmBaseActivity<vm> instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.daltaro.consumer.app.dagger.base.VmBaseActivity.viewModel")
  public static <vm extends BaseViewModel> void injectViewModel(VmBaseActivity<vm> instance,
      vm viewModel) {
    // Plain field assignment with no null check, so a null view model is stored as is.
    instance.viewModel = viewModel;
  }
}
