/*
 * Dagger factory for VmAttributeViewModel. get() takes a ProductServices from its provider and
 * passes it to DialogFragmentModule.provideVmAttributeDialogFragment.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.app.productdetailsv2.viewmodel.VmAttributeViewModel;
import com.daltaro.consumer.service.ProductServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the VmAttributeViewModel of DialogFragmentModule, built from the product services.
 */
public final class DialogFragmentModule_ProvideVmAttributeDialogFragmentFactory implements Factory<VmAttributeViewModel> {
  public final DialogFragmentModule module;

  public final Provider<ProductServices> productServicesProvider;

  public DialogFragmentModule_ProvideVmAttributeDialogFragmentFactory(DialogFragmentModule module,
      Provider<ProductServices> productServicesProvider) {
    this.module = module;
    this.productServicesProvider = productServicesProvider;
  }

  @Override
  public VmAttributeViewModel get() {
    // The provider is asked on every call, so each view model gets whatever ProductServices the
    // provider yields at that moment.
    return provideVmAttributeDialogFragment(module, productServicesProvider.get());
  }

  public static DialogFragmentModule_ProvideVmAttributeDialogFragmentFactory create(DialogFragmentModule module,
      Provider<ProductServices> productServicesProvider) {
    return new DialogFragmentModule_ProvideVmAttributeDialogFragmentFactory(module, productServicesProvider);
  }

  public static VmAttributeViewModel provideVmAttributeDialogFragment(DialogFragmentModule instance,
      ProductServices productServices) {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVmAttributeDialogFragment(productServices));
  }
}
