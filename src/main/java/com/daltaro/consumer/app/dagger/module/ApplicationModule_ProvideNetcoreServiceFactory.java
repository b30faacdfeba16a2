/*
 * Supplies NetcoreService from an ApplicationModule. Both get() and the static
 * provideNetcoreService call the module's method each time. A null result raises
 * NullPointerException through checkNotNullFromProvides.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.service.others.NetcoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideNetcoreServiceFactory implements Factory<NetcoreService> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideNetcoreServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NetcoreService get() {
    return provideNetcoreService(module);
  }

  public static ApplicationModule_ProvideNetcoreServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideNetcoreServiceFactory(module);
  }

  public static NetcoreService provideNetcoreService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetcoreService());
  }
}
