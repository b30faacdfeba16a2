/*
 * Connects Dagger's provider-based wiring to FragmentModule's provideOtpVerificationViewModel
 * method. The module and the providers for NewUserService, CheckoutService and DiscoverServices
 * are fixed at construction, through the constructor or create(). Each get() resolves all three
 * providers and passes the services to the static helper. The helper invokes the module and checks
 * the result for null. The static helper also works on its own when the services are already
 * available.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DiscoverServices;
import com.daltaro.consumer.service.NewUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the OtpVerificationViewModel of FragmentModule.
 */
public final class FragmentModule_ProvideOtpVerificationViewModelFactory implements Factory<OtpVerificationViewModel> {
  public final FragmentModule module;

  public final Provider<NewUserService> userServicesProvider;

  public final Provider<CheckoutService> checkoutServiceProvider;

  public final Provider<DiscoverServices> discoverServicesProvider;

  public FragmentModule_ProvideOtpVerificationViewModelFactory(FragmentModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider) {
    this.module = module;
    this.userServicesProvider = userServicesProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.discoverServicesProvider = discoverServicesProvider;
  }

  @Override
  public OtpVerificationViewModel get() {
    // Every call queries the providers again, in this order, so the bindings behind them decide
    // whether instances are reused.
    return provideOtpVerificationViewModel(module, userServicesProvider.get(), checkoutServiceProvider.get(), discoverServicesProvider.get());
  }

  public static FragmentModule_ProvideOtpVerificationViewModelFactory create(FragmentModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider) {
    return new FragmentModule_ProvideOtpVerificationViewModelFactory(module, userServicesProvider, checkoutServiceProvider, discoverServicesProvider);
  }

  public static OtpVerificationViewModel provideOtpVerificationViewModel(FragmentModule instance,
      NewUserService userServices,
      CheckoutService checkoutService,
      DiscoverServices discoverServices) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideOtpVerificationViewModel(userServices, checkoutService, discoverServices));
  }
}
