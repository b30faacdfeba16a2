/*
 * Wires view models into seven login and product-detail fragments, using Dagger's runtime helpers.
 * A caller builds the component through Builder with a FragmentModule and an ApplicationComponent,
 * then calls the inject overload that matches the fragment. Each overload forwards to a private
 * helper. The helper asks a private factory method for a view model and stores it into the
 * fragment through VmBaseFragment_MembersInjector. Each factory method pulls its services from the
 * ApplicationComponent and passes them with the module to the module's static provide call. No
 * view model or service is cached here, so each request goes back to the module and the
 * application component.
 */
package com.daltaro.consumer.app.dagger.components;

import com.daltaro.consumer.app.dagger.base.VmBaseFragment_MembersInjector;
import com.daltaro.consumer.app.dagger.module.FragmentModule;
import com.daltaro.consumer.app.dagger.module.FragmentModule_ProvideForgetPasswordViewModelFactory;
import com.daltaro.consumer.app.dagger.module.FragmentModule_ProvideLoginFragmentViewModelFactory;
import com.daltaro.consumer.app.dagger.module.FragmentModule_ProvideOtpVerificationViewModelFactory;
import com.daltaro.consumer.app.dagger.module.FragmentModule_ProvideProductDetailesViewModelFactory;
import com.daltaro.consumer.app.dagger.module.FragmentModule_ProvideRegistrationViewModelFactory;
import com.daltaro.consumer.app.login.ui.fragments.NewForgotPasswordFragment;
import com.daltaro.consumer.app.login.ui.fragments.NewLoginViaEmailOrPhone;
import com.daltaro.consumer.app.login.ui.fragments.NewOtpVerificationFragment;
import com.daltaro.consumer.app.login.ui.fragments.NewRegistrationFragment;
import com.daltaro.consumer.app.login.ui.fragments.NewSignInFragment;
import com.daltaro.consumer.app.login.ui.fragments.SecurityVerificationFragment;
import com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel;
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel;
import com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel;
import com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel;
import com.daltaro.consumer.app.productdetailsv2.ui.ProductDetailV2Fragment;
import com.daltaro.consumer.app.productdetailsv2.viewmodel.ProductDetailsViewModel;

import dagger.internal.Preconditions;

/**
 * Fragment-level component whose only state is the two dependencies fixed at build time; both
 * fields are read by every view-model factory method below.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Receiver for every FragmentModule_Provide... call below; it is the module object itself, not a
   * service.
   */
  public final FragmentModule fragmentModule;

  /**
   * Source of the user, checkout, discover, netcore and product-detail services passed into the
   * view models.
   */
  public final ApplicationComponent applicationComponent;

  /**
   * Reached only from Builder.build, which has already checked that neither argument is null.
   */
  private DaggerFragmentComponent(FragmentModule fragmentModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.fragmentModule = fragmentModuleParam;
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every public inject overload only forwards to a private helper, so the whole injection logic
   * lives in the helpers further down.
   */
  @Override
  public void inject(NewSignInFragment fragment) {
    injectNewSignInFragment(fragment);
  }

  @Override
  public void inject(NewForgotPasswordFragment fragment) {
    injectNewForgotPasswordFragment(fragment);
  }

  @Override
  public void inject(NewOtpVerificationFragment fragment) {
    injectNewOtpVerificationFragment(fragment);
  }

  @Override
  public void inject(NewRegistrationFragment fragment) {
    injectNewRegistrationFragment(fragment);
  }

  @Override
  public void inject(NewLoginViaEmailOrPhone fragment) {
    injectNewLoginViaEmailOrPhone(fragment);
  }

  @Override
  public void inject(SecurityVerificationFragment fragment) {
    injectSecurityVerificationFragment(fragment);
  }

  @Override
  public void inject(ProductDetailV2Fragment fragment) {
    injectProductDetailV2Fragment(fragment);
  }

  /**
   * Reads getUserService afresh on each call; checkNotNullFromComponent throws
   * NullPointerException if the application component returns null, rather than letting a null
   * service reach the view model.
   */
  private ForgotPasswordViewModel forgotPasswordViewModel() {
    return FragmentModule_ProvideForgetPasswordViewModelFactory.provideForgetPasswordViewModel(fragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getUserService()));
  }

  private NewForgotPasswordFragment injectNewForgotPasswordFragment(
      NewForgotPasswordFragment instance) {
    // The activity-level slot gets its own call to forgotPasswordViewModel() instead of reusing
    // the first result. Whether both fields hold the same object therefore rests on what the
    // module's provide method returns.
    VmBaseFragment_MembersInjector.injectViewModel(instance, forgotPasswordViewModel());

    VmBaseFragment_MembersInjector.injectActivityLevelViewModel(instance, forgotPasswordViewModel());

    return instance;
  }

  private LoginFragmentViewModel loginFragmentViewModel() {
    // Services are passed in the order user, checkout, discover. Both NewSignInFragment and
    // NewLoginViaEmailOrPhone are injected from this method.
    return FragmentModule_ProvideLoginFragmentViewModelFactory.provideLoginFragmentViewModel(fragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getUserService()), Preconditions.checkNotNullFromComponent(applicationComponent.getCheckout()), Preconditions.checkNotNullFromComponent(applicationComponent.getDiscoverService()));
  }

  private NewLoginViaEmailOrPhone injectNewLoginViaEmailOrPhone(
      NewLoginViaEmailOrPhone instance) {
    VmBaseFragment_MembersInjector.injectViewModel(instance, loginFragmentViewModel());

    VmBaseFragment_MembersInjector.injectActivityLevelViewModel(instance, loginFragmentViewModel());

    return instance;
  }

  private OtpVerificationViewModel otpVerificationViewModel() {
    // Shared by NewOtpVerificationFragment and SecurityVerificationFragment; the dependencies and
    // their order match the login view model.
    return FragmentModule_ProvideOtpVerificationViewModelFactory.provideOtpVerificationViewModel(fragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getUserService()), Preconditions.checkNotNullFromComponent(applicationComponent.getCheckout()), Preconditions.checkNotNullFromComponent(applicationComponent.getDiscoverService()));
  }

  private NewOtpVerificationFragment injectNewOtpVerificationFragment(
      NewOtpVerificationFragment instance) {
    VmBaseFragment_MembersInjector.injectViewModel(instance, otpVerificationViewModel());

    VmBaseFragment_MembersInjector.injectActivityLevelViewModel(instance, otpVerificationViewModel());

    return instance;
  }

  private RegistrationViewModel registrationViewModel() {
    // Same three services in the same order as the login and OTP view models, so a change to one
    // signature usually touches all three.
    return FragmentModule_ProvideRegistrationViewModelFactory.provideRegistrationViewModel(fragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getUserService()), Preconditions.checkNotNullFromComponent(applicationComponent.getCheckout()), Preconditions.checkNotNullFromComponent(applicationComponent.getDiscoverService()));
  }

  private NewRegistrationFragment injectNewRegistrationFragment(NewRegistrationFragment instance) {
    VmBaseFragment_MembersInjector.injectViewModel(instance, registrationViewModel());

    VmBaseFragment_MembersInjector.injectActivityLevelViewModel(instance, registrationViewModel());

    return instance;
  }

  private NewSignInFragment injectNewSignInFragment(NewSignInFragment instance) {
    // The sign-in fragment reuses the login view model type, not a view model of its own.
    VmBaseFragment_MembersInjector.injectViewModel(instance, loginFragmentViewModel());

    VmBaseFragment_MembersInjector.injectActivityLevelViewModel(instance, loginFragmentViewModel());

    return instance;
  }

  private SecurityVerificationFragment injectSecurityVerificationFragment(
      SecurityVerificationFragment instance) {
    // The security verification screen is given the OTP view model, so it receives the same user,
    // checkout and discover services as OTP verification.
    VmBaseFragment_MembersInjector.injectViewModel(instance, otpVerificationViewModel());

    VmBaseFragment_MembersInjector.injectActivityLevelViewModel(instance, otpVerificationViewModel());

    return instance;
  }

  private ProductDetailsViewModel productDetailsViewModel() {
    // The argument order here differs from the login group: netcore, then product details, then
    // checkout, with no user service.
    return FragmentModule_ProvideProductDetailesViewModelFactory.provideProductDetailesViewModel(fragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getNetcore()), Preconditions.checkNotNullFromComponent(applicationComponent.getProductDetails()), Preconditions.checkNotNullFromComponent(applicationComponent.getCheckout()));
  }

  private ProductDetailV2Fragment injectProductDetailV2Fragment(ProductDetailV2Fragment instance) {
    VmBaseFragment_MembersInjector.injectViewModel(instance, productDetailsViewModel());

    VmBaseFragment_MembersInjector.injectActivityLevelViewModel(instance, productDetailsViewModel());

    return instance;
  }

  /**
   * Collects the two required dependencies before construction; setters may be called in any
   * order, but each must be called once before build.
   */
  public static final class Builder {
    public FragmentModule fragmentModule;

    public ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Fails fast with NullPointerException on a null argument, so build can only ever see an
      // unset field, never an explicitly null one.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class. For example,
     * calling only fragmentModule(...) and then build() fails on ApplicationComponent.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerFragmentComponent(fragmentModule, applicationComponent);
    }
  }
}
