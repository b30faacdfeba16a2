/*
 * Supplies NewUserService from an ApplicationModule. get() defers on every call to the static
 * provideUserService and from there to the module. checkNotNullFromProvides throws
 * NullPointerException if the module returns null.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.service.NewUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUserServiceFactory implements Factory<NewUserService> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideUserServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NewUserService get() {
    return provideUserService(module);
  }

  public static ApplicationModule_ProvideUserServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUserServiceFactory(module);
  }

  public static NewUserService provideUserService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserService());
  }
}
