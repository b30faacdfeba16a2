/*
 * Builds a LoginInActivityViewModel from an ActivityModule and four service providers. The
 * constructor or create stores the module and the providers. get() draws one value from each
 * provider and hands them to the static provideLoginActivityViewModel. That method calls the
 * module's method of the same name and rejects a null result.
 */
package com.daltaro.consumer.app.dagger.module;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.daltaro.consumer.app.login.ui.viewmodels.LoginInActivityViewModel;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DiscoverServices;
import com.daltaro.consumer.service.NewUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLoginActivityViewModelFactory implements Factory<LoginInActivityViewModel> {
  public final ActivityModule module;

  /**
   * The four providers are kept unresolved until get(), so no service is requested when the
   * factory is created.
   */
  public final Provider<NewUserService> userServicesProvider;

  public final Provider<CheckoutService> checkoutServiceProvider;

  public final Provider<DiscoverServices> discoverServicesProvider;

  public final Provider<GoogleSignInClient> googleSignInClientProvider;

  public ActivityModule_ProvideLoginActivityViewModelFactory(ActivityModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    this.module = module;
    this.userServicesProvider = userServicesProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.discoverServicesProvider = discoverServicesProvider;
    this.googleSignInClientProvider = googleSignInClientProvider;
  }

  @Override
  public LoginInActivityViewModel get() {
    // Each call draws from every provider in the fixed order user, checkout, discover, Google
    // sign-in, and builds a new view model from them. Whether repeated calls share a service
    // instance depends on the providers passed in, not on this class.
    return provideLoginActivityViewModel(module, userServicesProvider.get(), checkoutServiceProvider.get(), discoverServicesProvider.get(), googleSignInClientProvider.get());
  }

  public static ActivityModule_ProvideLoginActivityViewModelFactory create(ActivityModule module,
      Provider<NewUserService> userServicesProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<DiscoverServices> discoverServicesProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    return new ActivityModule_ProvideLoginActivityViewModelFactory(module, userServicesProvider, checkoutServiceProvider, discoverServicesProvider, googleSignInClientProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the four services; the
   * arguments go to the module in the same order they are received.
   */
  public static LoginInActivityViewModel provideLoginActivityViewModel(ActivityModule instance,
      NewUserService userServices, CheckoutService checkoutService,
      DiscoverServices discoverServices, GoogleSignInClient googleSignInClient) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginActivityViewModel(userServices, checkoutService, discoverServices, googleSignInClient));
  }
}
