/*
 * Supplies a ProductServices instance, the type behind the product-details service, from an
 * ApplicationModule. get() delegates to the static provideProductDetailService, which calls the
 * module and throws NullPointerException on a null result.
 */
package com.daltaro.consumer.app.dagger.module;

import com.daltaro.consumer.service.ProductServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideProductDetailServiceFactory implements Factory<ProductServices> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideProductDetailServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ProductServices get() {
    return provideProductDetailService(module);
  }

  public static ApplicationModule_ProvideProductDetailServiceFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideProductDetailServiceFactory(module);
  }

  public static ProductServices provideProductDetailService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductDetailService());
  }
}
