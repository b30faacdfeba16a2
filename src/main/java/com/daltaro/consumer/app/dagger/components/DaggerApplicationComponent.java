/*
 * Holds the app-wide services and hands them to the child components. The private constructor
 * wraps each ApplicationModule provide method in a DoubleCheck provider, so each of the eight
 * bindings is created at most once per component, on its first get(), and the same object is
 * returned afterward. inject(DaltaroApplication) writes five of those services into the
 * application object. The getters pass these and the rest, such as Application, Context and
 * GoogleSignInClient, to the activity and fragment components. The Builder is the only way to
 * create the component, and it needs an ApplicationModule.
 */
package com.daltaro.consumer.app.dagger.components;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.daltaro.consumer.app.dagger.module.ApplicationModule;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideApplicationFactory;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideCheckoutServiceFactory;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideContextFactory;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideDiscoverServiceFactory;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideGoogleSignInClintFactory;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideNetcoreServiceFactory;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideProductDetailServiceFactory;
import com.daltaro.consumer.app.dagger.module.ApplicationModule_ProvideUserServiceFactory;
import com.daltaro.consumer.service.CheckoutService;
import com.daltaro.consumer.service.DiscoverServices;
import com.daltaro.consumer.service.NewUserService;
import com.daltaro.consumer.service.ProductServices;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.DaltaroApplication_MembersInjector;
import com.daltaro.consumer.service.others.NetcoreService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Each provider field is set once, in initialize, which runs from the constructor, so none is
  // null after construction.
  public Provider<NewUserService> provideUserServiceProvider;

  public Provider<CheckoutService> provideCheckoutServiceProvider;

  public Provider<DiscoverServices> provideDiscoverServiceProvider;

  public Provider<ProductServices> provideProductDetailServiceProvider;

  public Provider<NetcoreService> provideNetcoreServiceProvider;

  public Provider<Application> provideApplicationProvider;

  public Provider<Context> provideContextProvider;

  public Provider<GoogleSignInClient> provideGoogleSignInClintProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {

    // All providers are built here, but no service object is created until a get() call, so
    // building the component runs no provide method.
    initialize(applicationModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    // DoubleCheck memoizes the first result of the wrapped factory under a lock, so concurrent
    // first calls still yield one instance. All eight factories read the same
    // applicationModuleParam object.
    this.provideUserServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideUserServiceFactory.create(applicationModuleParam));
    this.provideCheckoutServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideCheckoutServiceFactory.create(applicationModuleParam));
    this.provideDiscoverServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideDiscoverServiceFactory.create(applicationModuleParam));
    this.provideProductDetailServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideProductDetailServiceFactory.create(applicationModuleParam));
    this.provideNetcoreServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideNetcoreServiceFactory.create(applicationModuleParam));
    // Application, Context and the Google sign-in client are cached too but are not injected into
    // DaltaroApplication. They reach callers only through the getters below.
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    this.provideGoogleSignInClintProvider = DoubleCheck.provider(ApplicationModule_ProvideGoogleSignInClintFactory.create(applicationModuleParam));
  }

  @Override
  public void inject(DaltaroApplication daltaroApplication) {
    injectDaltaroApplication(daltaroApplication);
  }

  private DaltaroApplication injectDaltaroApplication(DaltaroApplication instance) {
    // Each get() creates its service on first use, so unless a getter ran earlier, inject is the
    // point where the user, checkout, discover, product and Netcore services are first built, in
    // the order of these lines.
    DaltaroApplication_MembersInjector.injectMNewUserService(instance, provideUserServiceProvider.get());
    DaltaroApplication_MembersInjector.injectMCheckoutService(instance, provideCheckoutServiceProvider.get());
    DaltaroApplication_MembersInjector.injectMDiscoverServices(instance, provideDiscoverServiceProvider.get());
    DaltaroApplication_MembersInjector.injectMProductService(instance, provideProductDetailServiceProvider.get());
    DaltaroApplication_MembersInjector.injectMNetcoreService(instance, provideNetcoreServiceProvider.get());
    return instance;
  }

  // The child components read these getters. Each returns the cached instance, so for example the
  // login view model and DaltaroApplication share one NewUserService.
  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public NewUserService getUserService() {
    return provideUserServiceProvider.get();
  }

  @Override
  public CheckoutService getCheckout() {
    return provideCheckoutServiceProvider.get();
  }

  @Override
  public DiscoverServices getDiscoverService() {
    return provideDiscoverServiceProvider.get();
  }

  @Override
  public ProductServices getProductDetails() {
    return provideProductDetailServiceProvider.get();
  }

  @Override
  public NetcoreService getNetcore() {
    return provideNetcoreServiceProvider.get();
  }

  @Override
  public GoogleSignInClient getGoogleClient() {
    return provideGoogleSignInClintProvider.get();
  }

  public static final class Builder {
    public ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Throws NullPointerException at once for a null module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Fails with IllegalStateException if applicationModule was never set. Calling the setter a
      // second time replaces the module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
