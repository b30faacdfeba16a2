/*
 * Supplies CheckoutService from an ApplicationModule. get() and the static provideCheckoutService
 * both defer to the module's provideCheckoutService on each call. A null result is rejected with
 * NullPointerException instead of being handed on.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.service.CheckoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCheckoutServiceFactory implements Factory<CheckoutService> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideCheckoutServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CheckoutService get() {
    return provideCheckoutService(module);
  }

  public static ApplicationModule_ProvideCheckoutServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCheckoutServiceFactory(module);
  }

  public static CheckoutService provideCheckoutService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCheckoutService());
  }
}
