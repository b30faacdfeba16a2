/*
 * Injects PhoneNumberVerificationBottomSheetFragment with a PhoneNoVerificationViewModel made from
 * BottomSheetDialogFragmentModule and the user service of the parent ApplicationComponent. The
 * Builder collects both and checks them in build(), and the component keeps them for later inject
 * calls. Each inject builds a new view model and stores it with the shared bottom-sheet setter.
 */
package com.daltaro.consumer.app.dagger.components;

import com.daltaro.consumer.app.dagger.base.VmBaseBottomSheetDialogFragment_MembersInjector;
import com.daltaro.consumer.app.dagger.module.BottomSheetDialogFragmentModule;
import com.daltaro.consumer.app.dagger.module.BottomSheetDialogFragmentModule_ProvidePhoneNoVerificationViewModelFactory;
import com.daltaro.consumer.app.login.ui.bottomsheets.PhoneNumberVerificationBottomSheetFragment;
import com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBottomSheetDialogFragmentComponent implements BottomSheetDialogFragmentComponent {
  public final BottomSheetDialogFragmentModule bottomSheetDialogFragmentModule;

  // Read only through getUserService, once for each view model built. This component holds no
  // services of its own.
  public final ApplicationComponent applicationComponent;

  private DaggerBottomSheetDialogFragmentComponent(
      BottomSheetDialogFragmentModule bottomSheetDialogFragmentModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.bottomSheetDialogFragmentModule = bottomSheetDialogFragmentModuleParam;
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PhoneNumberVerificationBottomSheetFragment phoneNumberVerificationBottomSheetFragment) {
    injectPhoneNumberVerificationBottomSheetFragment(phoneNumberVerificationBottomSheetFragment);
  }

  private PhoneNumberVerificationBottomSheetFragment injectPhoneNumberVerificationBottomSheetFragment(
      PhoneNumberVerificationBottomSheetFragment instance) {
    // The view model is made at this point, not earlier, so each injection, even of the same
    // fragment again, replaces its viewModel field with a new object.
    VmBaseBottomSheetDialogFragment_MembersInjector.injectViewModel(instance, phoneNoVerificationViewModel());
    return instance;
  }

  private PhoneNoVerificationViewModel phoneNoVerificationViewModel() {
    // A null from getUserService makes checkNotNullFromComponent throw a NullPointerException
    // before the module's provide method is called.
    return BottomSheetDialogFragmentModule_ProvidePhoneNoVerificationViewModelFactory.providePhoneNoVerificationViewModel(bottomSheetDialogFragmentModule, Preconditions.checkNotNullFromComponent(applicationComponent.getUserService()));
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public BottomSheetDialogFragmentModule bottomSheetDialogFragmentModule;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public Builder bottomSheetDialogFragmentModule(
        BottomSheetDialogFragmentModule bottomSheetDialogFragmentModule) {
      // Null is refused here with a NullPointerException. Calling the setter twice keeps the last
      // module.
      this.bottomSheetDialogFragmentModule = Preconditions.checkNotNull(bottomSheetDialogFragmentModule);
      return this;
    }

    public BottomSheetDialogFragmentComponent build() {
      // build() throws IllegalStateException if either setter was skipped, checking the module
      // first.
      Preconditions.checkBuilderRequirement(bottomSheetDialogFragmentModule, BottomSheetDialogFragmentModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerBottomSheetDialogFragmentComponent(bottomSheetDialogFragmentModule, applicationComponent);
    }
  }
}
