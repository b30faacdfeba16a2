/*
 * Supplies DiscoverServices from an ApplicationModule. Each get() goes through the static
 * provideDiscoverService to the module's method of that name. checkNotNullFromProvides turns a
 * null result into a NullPointerException.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.service.DiscoverServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDiscoverServiceFactory implements Factory<DiscoverServices> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideDiscoverServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DiscoverServices get() {
    return provideDiscoverService(module);
  }

  public static ApplicationModule_ProvideDiscoverServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDiscoverServiceFactory(module);
  }

  public static DiscoverServices provideDiscoverService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDiscoverService());
  }
}
