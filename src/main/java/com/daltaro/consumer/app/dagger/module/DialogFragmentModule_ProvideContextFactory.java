/*
 * Supplies a Context from a DialogFragmentModule. get() calls the static provideContext, which
 * defers to the module and throws NullPointerException through checkNotNullFromProvides when the
 * module returns null.
 */
package com.daltaro.consumer.app.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFragmentModule_ProvideContextFactory implements Factory<Context> {
  public final DialogFragmentModule module;

  public DialogFragmentModule_ProvideContextFactory(DialogFragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static DialogFragmentModule_ProvideContextFactory create(DialogFragmentModule module) {
    return new DialogFragmentModule_ProvideContextFactory(module);
  }

  public static Context provideContext(DialogFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
