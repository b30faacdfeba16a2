/*
 * Supplies a GoogleSignInClient from an ApplicationModule through provideGoogleSignInClint,
 * spelled as the module spells it. get() calls that static method on each request, and
 * checkNotNullFromProvides throws NullPointerException if the module yields null.
 */
package com.daltaro.consumer.app.dagger.module;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGoogleSignInClintFactory implements Factory<GoogleSignInClient> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideGoogleSignInClintFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public GoogleSignInClient get() {
    return provideGoogleSignInClint(module);
  }

  public static ApplicationModule_ProvideGoogleSignInClintFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGoogleSignInClintFactory(module);
  }

  public static GoogleSignInClient provideGoogleSignInClint(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleSignInClint());
  }
}
