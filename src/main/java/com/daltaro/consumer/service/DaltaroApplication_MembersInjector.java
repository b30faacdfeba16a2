/*
 * Builds a Dagger MembersInjector that fills five service fields on an existing DaltaroApplication
 * instance. The constructor or the static create factory stores one Provider per field.
 * injectMembers then calls each provider's get once and passes the result to a matching static
 * helper, which assigns the field directly. The instance must already exist, because this injector
 * only sets fields and never constructs the application.
 */
package com.daltaro.consumer.service;

import com.daltaro.consumer.service.others.NetcoreService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the five service fields of a DaltaroApplication instance from the providers given to the
 * constructor.
 */
public final class DaltaroApplication_MembersInjector implements MembersInjector<DaltaroApplication> {
  public final Provider<NewUserService> mNewUserServiceProvider;

  public final Provider<CheckoutService> mCheckoutServiceProvider;

  public final Provider<DiscoverServices> mDiscoverServicesProvider;

  public final Provider<ProductServices> mProductServiceProvider;

  public final Provider<NetcoreService> mNetcoreServiceProvider;

  public DaltaroApplication_MembersInjector(Provider<NewUserService> mNewUserServiceProvider,
      Provider<CheckoutService> mCheckoutServiceProvider,
      Provider<DiscoverServices> mDiscoverServicesProvider,
      Provider<ProductServices> mProductServiceProvider,
      Provider<NetcoreService> mNetcoreServiceProvider) {
    this.mNewUserServiceProvider = mNewUserServiceProvider;
    this.mCheckoutServiceProvider = mCheckoutServiceProvider;
    this.mDiscoverServicesProvider = mDiscoverServicesProvider;
    this.mProductServiceProvider = mProductServiceProvider;
    this.mNetcoreServiceProvider = mNetcoreServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor; either may be used, and each returned
   * injector keeps its own references to the five providers.
   */
  public static MembersInjector<DaltaroApplication> create(
      Provider<NewUserService> mNewUserServiceProvider,
      Provider<CheckoutService> mCheckoutServiceProvider,
      Provider<DiscoverServices> mDiscoverServicesProvider,
      Provider<ProductServices> mProductServiceProvider,
      Provider<NetcoreService> mNetcoreServiceProvider) {
    return new DaltaroApplication_MembersInjector(mNewUserServiceProvider, mCheckoutServiceProvider, mDiscoverServicesProvider, mProductServiceProvider, mNetcoreServiceProvider);
  }

  @Override
  public void injectMembers(DaltaroApplication instance) {
    // Providers are asked for values at injection time, not when the injector is built, so whether
    // a field gets a shared or a new object depends on how that provider is bound. Fields are set
    // in this fixed order, and a get that throws leaves the later fields unset.
    injectMNewUserService(instance, mNewUserServiceProvider.get());
    injectMCheckoutService(instance, mCheckoutServiceProvider.get());
    injectMDiscoverServices(instance, mDiscoverServicesProvider.get());
    injectMProductService(instance, mProductServiceProvider.get());
    injectMNetcoreService(instance, mNetcoreServiceProvider.get());
  }

  /**
   * Each static helper assigns one field directly and can be called without an injector instance.
   * The direct assignment needs the field to be visible from this package, so making it private
   * would stop this from compiling.
   */
  @InjectedFieldSignature("com.daltaro.consumer.service.DaltaroApplication.mNewUserService")
  public static void injectMNewUserService(DaltaroApplication instance,
      NewUserService mNewUserService) {
    instance.mNewUserService = mNewUserService;
  }

  @InjectedFieldSignature("com.daltaro.consumer.service.DaltaroApplication.mCheckoutService")
  public static void injectMCheckoutService(DaltaroApplication instance,
      CheckoutService mCheckoutService) {
    instance.mCheckoutService = mCheckoutService;
  }

  @InjectedFieldSignature("com.daltaro.consumer.service.DaltaroApplication.mDiscoverServices")
  public static void injectMDiscoverServices(DaltaroApplication instance,
      DiscoverServices mDiscoverServices) {
    instance.mDiscoverServices = mDiscoverServices;
  }

  @InjectedFieldSignature("com.daltaro.consumer.service.DaltaroApplication.mProductService")
  public static void injectMProductService(DaltaroApplication instance,
      ProductServices mProductService) {
    instance.mProductService = mProductService;
  }

  @InjectedFieldSignature("com.daltaro.consumer.service.DaltaroApplication.mNetcoreService")
  public static void injectMNetcoreService(DaltaroApplication instance,
      NetcoreService mNetcoreService) {
    instance.mNetcoreService = mNetcoreService;
  }
}
