/*
 * Connects Dagger's provider-based wiring to FragmentModule's provideProductDetailesViewModel
 * method. The module and the providers for NetcoreService, ProductServices and CheckoutService are
 * captured once, through the constructor or create(). Each get() pulls one value from each
 * provider, in that order, and passes them to the static helper. The helper calls the module and
 * rejects a null view model. The argument order here differs from the login-related factories, so
 * a change to the module signature must keep the same order.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.ProductServices;
import com.daltaro.consumer.service.others.NetcoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ProductDetailsViewModel of FragmentModule.
 */
public final class FragmentModule_ProvideProductDetailesViewModelFactory implements Factory<ProductDetailsViewModel> {
  public final FragmentModule module;

  public final Provider<NetcoreService> netcoreServiceProvider;

  public final Provider<ProductServices> productServicesProvider;

  public final Provider<CheckoutService> checkoutServiceProvider;

  public FragmentModule_ProvideProductDetailesViewModelFactory(FragmentModule module,
      Provider<NetcoreService> netcoreServiceProvider,
      Provider<ProductServices> productServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    this.module = module;
    this.netcoreServiceProvider = netcoreServiceProvider;
    this.productServicesProvider = productServicesProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
  }

  @Override
  public ProductDetailsViewModel get() {
    // The providers are asked again on every call, so the bindings behind them decide whether the
    // services are shared or created anew.
    return provideProductDetailesViewModel(module, netcoreServiceProvider.get(), productServicesProvider.get(), checkoutServiceProvider.get());
  }

  public static FragmentModule_ProvideProductDetailesViewModelFactory create(FragmentModule module,
      Provider<NetcoreService> netcoreServiceProvider,
      Provider<ProductServices> productServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    return new FragmentModule_ProvideProductDetailesViewModelFactory(module, netcoreServiceProvider, productServicesProvider, checkoutServiceProvider);
  }

  public static ProductDetailsViewModel provideProductDetailesViewModel(FragmentModule instance,
      NetcoreService netcoreService,
      ProductServices productServices,
      CheckoutService checkoutService) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // callers always get a view model or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideProductDetailesViewModel(netcoreService, productServices, checkoutService));
  }
}
