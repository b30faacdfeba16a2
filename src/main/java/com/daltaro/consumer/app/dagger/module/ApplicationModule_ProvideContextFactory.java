/*
 * Dagger factory that returns the Context from ApplicationModule.provideContext.
 */
package com.daltaro.consumer.app.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context held by ApplicationModule. Each get() calls the module again.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ApplicationModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // Context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
