/*
 * Connects Dagger's provider-based wiring to FragmentModule's provideRegistrationViewModel method.
 * The constructor or create() keeps the module together with providers for NewUserService,
 * CheckoutService and DiscoverServices. On each get() the three providers are resolved in that
 * order and handed to the static helper. The helper delegates to the module and throws if the
 * module returns null. Callers that already hold the services can use the static helper without
 * any providers.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DiscoverServices;
import com.daltaro.consumer.service.NewUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the RegistrationViewModel of FragmentModule.
 */
public final class FragmentModule_ProvideRegistrationViewModelFactory implements Factory<RegistrationViewModel> {
  public final FragmentModule module;

  public final Provider<NewUserService> userServicesProvider;

  public final Provider<CheckoutService> checkoutServiceProvider;

  public final Provider<DiscoverServices> discoverServicesProvider;

  public FragmentModule_ProvideRegistrationViewModelFactory(FragmentModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider) {
    this.module = module;
    this.userServicesProvider = userServicesProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.discoverServicesProvider = discoverServicesProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // All three providers are resolved on every call, so the bindings behind them decide whether
    // services are reused between view models.
    return provideRegistrationViewModel(module, userServicesProvider.get(), checkoutServiceProvider.get(), discoverServicesProvider.get());
  }

  public static FragmentModule_ProvideRegistrationViewModelFactory create(FragmentModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider) {
    return new FragmentModule_ProvideRegistrationViewModelFactory(module, userServicesProvider, checkoutServiceProvider, discoverServicesProvider);
  }

  public static RegistrationViewModel provideRegistrationViewModel(FragmentModule instance,
      NewUserService userServices,
      CheckoutService checkoutService,
      DiscoverServices discoverServices) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than letting a null view model through.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationViewModel(userServices, checkoutService, discoverServices));
  }
}
