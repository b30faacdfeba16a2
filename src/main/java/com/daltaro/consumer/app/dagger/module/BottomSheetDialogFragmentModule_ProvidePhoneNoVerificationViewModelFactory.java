/*
 * Builds a PhoneNoVerificationViewModel from a BottomSheetDialogFragmentModule and a
 * NewUserService provider. The constructor or create stores both. get() resolves the user service
 * and passes it to the static providePhoneNoVerificationViewModel, which calls the module's method
 * and rejects a null result.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel;
import com.daltaro.consumer.service.NewUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottomSheetDialogFragmentModule_ProvidePhoneNoVerificationViewModelFactory implements Factory<PhoneNoVerificationViewModel> {
  public final BottomSheetDialogFragmentModule module;

  public final Provider<NewUserService> userServicesProvider;

  public BottomSheetDialogFragmentModule_ProvidePhoneNoVerificationViewModelFactory(
      BottomSheetDialogFragmentModule module,
      Provider<NewUserService> userServicesProvider) {
    this.module = module;
    this.userServicesProvider = userServicesProvider;
  }

  @Override
  public PhoneNoVerificationViewModel get() {
    // The user service is resolved on each call, so a new view model is requested from the module
    // every time get() runs.
    return providePhoneNoVerificationViewModel(module, userServicesProvider.get());
  }

  public static BottomSheetDialogFragmentModule_ProvidePhoneNoVerificationViewModelFactory create(
      BottomSheetDialogFragmentModule module,
      Provider<NewUserService> userServicesProvider) {
    return new BottomSheetDialogFragmentModule_ProvidePhoneNoVerificationViewModelFactory(module, userServicesProvider);
  }

  public static PhoneNoVerificationViewModel providePhoneNoVerificationViewModel(
      BottomSheetDialogFragmentModule instance, NewUserService userServices) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null for the view
    // model.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneNoVerificationViewModel(userServices));
  }
}
