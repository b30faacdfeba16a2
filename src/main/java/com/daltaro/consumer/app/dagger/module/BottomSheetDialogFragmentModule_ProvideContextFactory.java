/*
 * Supplies a Context from a BottomSheetDialogFragmentModule. get() defers to the static
 * provideContext, which calls the module's provideContext and converts a null result into a
 * NullPointerException.
 */
package com.daltaro.consumer.app.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BottomSheetDialogFragmentModule_ProvideContextFactory implements Factory<Context> {
  public final BottomSheetDialogFragmentModule module;

  public BottomSheetDialogFragmentModule_ProvideContextFactory(
      BottomSheetDialogFragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static BottomSheetDialogFragmentModule_ProvideContextFactory create(
      BottomSheetDialogFragmentModule module) {
    return new BottomSheetDialogFragmentModule_ProvideContextFactory(module);
  }

  public static Context provideContext(BottomSheetDialogFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
