/*
 * Produces a ProductDetailsViewModel, despite the UserDialogFragment wording in its names, from a
 * DialogFragmentModule plus netcore and product service providers. get() resolves both providers
 * and hands the results to the static provideUserDialogFragment. That method calls the module's
 * method of the same name.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel;
import com.daltaro.consumer.service.ProductServices;
import com.daltaro.consumer.service.others.NetcoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogFragmentModule_ProvideUserDialogFragmentFactory implements Factory<ProductDetailsViewModel> {
  public final DialogFragmentModule module;

  public final Provider<NetcoreService> netcoreServiceProvider;

  public final Provider<ProductServices> productServicesProvider;

  public DialogFragmentModule_ProvideUserDialogFragmentFactory(DialogFragmentModule module,
      Provider<NetcoreService> netcoreServiceProvider,
      Provider<ProductServices> productServicesProvider) {
    this.module = module;
    this.netcoreServiceProvider = netcoreServiceProvider;
    this.productServicesProvider = productServicesProvider;
  }

  @Override
  public ProductDetailsViewModel get() {
    // Netcore is resolved before product services, matching the parameter order. Unlike the
    // fragment component's product view model, no checkout service is passed here.
    return provideUserDialogFragment(module, netcoreServiceProvider.get(), productServicesProvider.get());
  }

  public static DialogFragmentModule_ProvideUserDialogFragmentFactory create(
      DialogFragmentModule module, Provider<NetcoreService> netcoreServiceProvider,
      Provider<ProductServices> productServicesProvider) {
    return new DialogFragmentModule_ProvideUserDialogFragmentFactory(module, netcoreServiceProvider, productServicesProvider);
  }

  public static ProductDetailsViewModel provideUserDialogFragment(
      DialogFragmentModule instance, NetcoreService netcoreService,
      ProductServices productServices) {
    // A null view model from the module is rejected with NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDialogFragment(netcoreService, productServices));
  }
}
