/*
 * Connects Dagger's provider-based wiring to FragmentModule's provideLoginFragmentViewModel
 * method. The constructor or create() stores the module and three service providers. Each get()
 * asks those providers for a NewUserService, a CheckoutService and a DiscoverServices, then passes
 * them to the static helper. The helper calls the module and refuses a null result. Code that
 * already holds the three services can call the static helper directly and skip the providers.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DiscoverServices;
import com.daltaro.consumer.service.NewUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the LoginFragmentViewModel of FragmentModule.
 */
public final class FragmentModule_ProvideLoginFragmentViewModelFactory implements Factory<LoginFragmentViewModel> {
  public final FragmentModule module;

  public final Provider<NewUserService> userServicesProvider;

  public final Provider<CheckoutService> checkoutServiceProvider;

  public final Provider<DiscoverServices> discoverServicesProvider;

  public FragmentModule_ProvideLoginFragmentViewModelFactory(FragmentModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider) {
    this.module = module;
    this.userServicesProvider = userServicesProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.discoverServicesProvider = discoverServicesProvider;
  }

  @Override
  public LoginFragmentViewModel get() {
    // The three providers are asked on every call, in this order, so their bindings decide whether
    // services are shared between view models.
    return provideLoginFragmentViewModel(module, userServicesProvider.get(), checkoutServiceProvider.get(), discoverServicesProvider.get());
  }

  public static FragmentModule_ProvideLoginFragmentViewModelFactory create(FragmentModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider) {
    return new FragmentModule_ProvideLoginFragmentViewModelFactory(module, userServicesProvider, checkoutServiceProvider, discoverServicesProvider);
  }

  public static LoginFragmentViewModel provideLoginFragmentViewModel(FragmentModule instance,
      NewUserService userServices,
      CheckoutService checkoutService,
      DiscoverServices discoverServices) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so this factory never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginFragmentViewModel(userServices, checkoutService, discoverServices));
  }
}
