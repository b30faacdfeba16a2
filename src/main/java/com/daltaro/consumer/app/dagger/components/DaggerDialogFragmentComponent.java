/*
 * Injects two dialog fragments, each with its own view model type: UserReviewsDialogFragmentV2
 * gets a ProductDetailsViewModel and VmAttributeSeeMoreDialogFragmentV2 gets a
 * VmAttributeViewModel. DialogFragmentModule makes both from services read off the parent
 * ApplicationComponent at injection time, and the shared VmBaseDialogFragment setter stores them.
 * The Builder must be given the module and the parent component before build().
 */
package com.daltaro.consumer.app.dagger.components;

import com.daltaro.consumer.app.dagger.base.VmBaseDialogFragment_MembersInjector;
import com.daltaro.consumer.app.dagger.module.DialogFragmentModule;
import com.daltaro.consumer.app.dagger.module.DialogFragmentModule_ProvideUserDialogFragmentFactory;
import com.daltaro.consumer.app.dagger.module.DialogFragmentModule_ProvideVmAttributeDialogFragmentFactory;
import com.daltaro.consumer.app.productdetailsv2.ui.UserReviewsDialogFragmentV2;
import com.daltaro.consumer.app.productdetailsv2.ui.VmAttributeSeeMoreDialogFragmentV2;
import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel;
import com.daltaro.consumer.app.productdetailsv2.viewmodel.VmAttributeViewModel;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDialogFragmentComponent implements DialogFragmentComponent {
  public final DialogFragmentModule dialogFragmentModule;

  public final ApplicationComponent applicationComponent;

  private DaggerDialogFragmentComponent(DialogFragmentModule dialogFragmentModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.dialogFragmentModule = dialogFragmentModuleParam;
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UserReviewsDialogFragmentV2 userReviewsDialogFragmentV2) {
    injectUserReviewsDialogFragmentV2(userReviewsDialogFragmentV2);
  }

  @Override
  public void inject(
      VmAttributeSeeMoreDialogFragmentV2 vmAttributeSeeMoreDialogFragmentV2) {
    injectVmAttributeSeeMoreDialogFragmentV2(vmAttributeSeeMoreDialogFragmentV2);
  }

  private UserReviewsDialogFragmentV2 injectUserReviewsDialogFragmentV2(
      UserReviewsDialogFragmentV2 instance) {
    // Each call builds a new ProductDetailsViewModel, so two review dialogs injected in turn get
    // separate view models, even though the parent supplies the services to both.
    VmBaseDialogFragment_MembersInjector.injectViewModel(instance, productDetailsViewModel());
    return instance;
  }

  private VmAttributeSeeMoreDialogFragmentV2 injectVmAttributeSeeMoreDialogFragmentV2(
      VmAttributeSeeMoreDialogFragmentV2 instance) {
    VmBaseDialogFragment_MembersInjector.injectViewModel(instance, vmAttributeViewModel());
    return instance;
  }

  private ProductDetailsViewModel productDetailsViewModel() {
    // Needs the Netcore and product-details services, in that argument order. If either getter
    // returns null, checkNotNullFromComponent throws a NullPointerException before the module
    // runs.
    return DialogFragmentModule_ProvideUserDialogFragmentFactory.provideUserDialogFragment(dialogFragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getNetcore()), Preconditions.checkNotNullFromComponent(applicationComponent.getProductDetails()));
  }

  private VmAttributeViewModel vmAttributeViewModel() {
    // Needs only the product-details service, so this path never calls getNetcore.
    return DialogFragmentModule_ProvideVmAttributeDialogFragmentFactory.provideVmAttributeDialogFragment(dialogFragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getProductDetails()));
  }

  public static final class Builder {
    public DialogFragmentModule dialogFragmentModule;

    public ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder dialogFragmentModule(DialogFragmentModule dialogFragmentModule) {
      // A null module is refused here with a NullPointerException instead of at build().
      this.dialogFragmentModule = Preconditions.checkNotNull(dialogFragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public DialogFragmentComponent build() {
      // Throws IllegalStateException if either part is missing, checking the module first, so a
      // builder with neither set reports DialogFragmentModule.
      Preconditions.checkBuilderRequirement(dialogFragmentModule, DialogFragmentModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerDialogFragmentComponent(dialogFragmentModule, applicationComponent);
    }
  }
}
