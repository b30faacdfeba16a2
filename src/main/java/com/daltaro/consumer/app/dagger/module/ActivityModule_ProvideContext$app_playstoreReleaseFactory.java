/*
 * Supplies a Context from an ActivityModule for Dagger. Both get() and the static
 * provideContext$app_playstoreRelease end in the module's method of the same name. A null result
 * becomes a NullPointerException through checkNotNullFromProvides. create is a static alternative
 * to the constructor.
 */
package com.daltaro.consumer.app.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideContext$app_playstoreReleaseFactory implements Factory<Context> {
  public final ActivityModule module;

  public ActivityModule_ProvideContext$app_playstoreReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext$app_playstoreRelease(module);
  }

  public static ActivityModule_ProvideContext$app_playstoreReleaseFactory create(
      ActivityModule module) {
    return new ActivityModule_ProvideContext$app_playstoreReleaseFactory(module);
  }

  public static Context provideContext$app_playstoreRelease(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext$app_playstoreRelease());
  }
}
