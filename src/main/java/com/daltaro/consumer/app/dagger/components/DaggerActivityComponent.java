/*
 * Injects LoginInActivity with a LoginInActivityViewModel built from ActivityModule and four
 * services read from the parent ApplicationComponent. The Builder must receive both the module and
 * the application component before build(). inject then goes to injectLoginInActivity, which makes
 * a new view model on every call through loginInActivityViewModel and stores it with the shared
 * VmBaseActivity setter.
 */
package com.daltaro.consumer.app.dagger.components;

import com.daltaro.consumer.app.dagger.base.VmBaseActivity_MembersInjector;
import com.daltaro.consumer.app.dagger.module.ActivityModule;
import com.daltaro.consumer.app.dagger.module.ActivityModule_ProvideLoginActivityViewModelFactory;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.login.ui.viewmodels.LoginInActivityViewModel;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerActivityComponent implements ActivityComponent {
  public final ActivityModule activityModule;

  public final ApplicationComponent applicationComponent;

  private DaggerActivityComponent(ActivityModule activityModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.activityModule = activityModuleParam;
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LoginInActivity loginInActivity) {
    injectLoginInActivity(loginInActivity);
  }

  private LoginInActivity injectLoginInActivity(LoginInActivity instance) {
    VmBaseActivity_MembersInjector.injectViewModel(instance, loginInActivityViewModel());
    return instance;
  }

  private LoginInActivityViewModel loginInActivityViewModel() {
    // Nothing is cached here, and each call runs the module's provide method anew with the user,
    // checkout, discover and Google sign-in services. If any of those getters returns null,
    // checkNotNullFromComponent throws a NullPointerException before the module runs.
    return ActivityModule_ProvideLoginActivityViewModelFactory.provideLoginActivityViewModel(activityModule, Preconditions.checkNotNullFromComponent(applicationComponent.getUserService()), Preconditions.checkNotNullFromComponent(applicationComponent.getCheckout()), Preconditions.checkNotNullFromComponent(applicationComponent.getDiscoverService()), Preconditions.checkNotNullFromComponent(applicationComponent.getGoogleClient()));
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public ActivityModule activityModule;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once with a NullPointerException, rather than waiting for build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public ActivityComponent build() {
      // Throws IllegalStateException naming the missing type if a setter was never called. The
      // module is checked first.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerActivityComponent(activityModule, applicationComponent);
    }
  }
}
