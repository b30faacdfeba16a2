/*
 * Dagger factory for ForgotPasswordViewModel. get() asks its provider for a NewUserService and
 * hands it to FragmentModule.provideForgetPasswordViewModel.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel;
import com.daltaro.consumer.service.NewUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ForgotPasswordViewModel of FragmentModule.
 */
public final class FragmentModule_ProvideForgetPasswordViewModelFactory implements Factory<ForgotPasswordViewModel> {
  public final FragmentModule module;

  public final Provider<NewUserService> userServicesProvider;

  public FragmentModule_ProvideForgetPasswordViewModelFactory(FragmentModule module,
      Provider<NewUserService> userServicesProvider) {
    this.module = module;
    this.userServicesProvider = userServicesProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // The service is fetched from the provider on each get and is not held by the factory.
    return provideForgetPasswordViewModel(module, userServicesProvider.get());
  }

  public static FragmentModule_ProvideForgetPasswordViewModelFactory create(FragmentModule module,
      Provider<NewUserService> userServicesProvider) {
    return new FragmentModule_ProvideForgetPasswordViewModelFactory(module, userServicesProvider);
  }

  public static ForgotPasswordViewModel provideForgetPasswordViewModel(FragmentModule instance,
      NewUserService userServices) {
    // A null result from the module makes checkNotNullFromProvides throw, so it is never returned.
    return Preconditions.checkNotNullFromProvides(instance.provideForgetPasswordViewModel(userServices));
  }
}
