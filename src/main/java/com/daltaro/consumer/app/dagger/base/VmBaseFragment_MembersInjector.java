/*
 * Sets two fields of a VmBaseFragment, viewModel and activityLevelViewModel, each from its own
 * provider of the same type VM. injectMembers calls the two providers in that fixed order, once
 * each. The fields hold the same object only if both providers return it, and an exception from
 * the first get() leaves activityLevelViewModel unset.
 */
package com.daltaro.consumer.app.dagger.base;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VmBaseFragment_MembersInjector<VM extends BaseViewModel> implements MembersInjector<VmBaseFragment<VM>> {
  public final Provider<VM> viewModelProvider;

  // Kept separate from viewModelProvider even though the type matches, so the two fields can be
  // fed different instances.
  public final Provider<VM> activityLevelViewModelProvider;

  public VmBaseFragment_MembersInjector(Provider<VM> viewModelProvider,
      Provider<VM> activityLevelViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.activityLevelViewModelProvider = activityLevelViewModelProvider;
  }

  public static <VM extends BaseViewModel> MembersInjector<VmBaseFragment<VM>> create(
      Provider<VM> viewModelProvider, Provider<VM> activityLevelViewModelProvider) {
    return new VmBaseFragment_MembersInjector<VM>(viewModelProvider, activityLevelViewModelProvider);
  }

  @Override
  public void injectMembers(VmBaseFragment<VM> instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectActivityLevelViewModel(instance, activityLevelViewModelProvider.get());
  }

  @InjectedFieldSignature("com.daltaro.consumer.app.dagger.base.VmBaseFragment.viewModel")
  public static <VM extends BaseViewModel> void injectViewModel(VmBaseFragment<VM> instance,
      VM viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("com.daltaro.consumer.app.dagger.base.VmBaseFragment.activityLevelViewModel")
  public static <VM extends BaseViewModel> void injectActivityLevelViewModel(
      VmBaseFragment<VM> instance, VM activityLevelViewModel) {
    // Either static setter can be called alone, and nothing here requires both fields to be set.
    instance.activityLevelViewModel = activityLevelViewModel;
  }
}
