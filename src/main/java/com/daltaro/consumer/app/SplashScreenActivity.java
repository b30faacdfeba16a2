/*
 * Shows the splash layout, resets two session flags, and starts background loads of menu, home and
 * configuration data when a network is available. After two seconds it opens onboarding or home,
 * depending on a stored flag. The delayed SplashRunnable is posted in onCreate, removed in onStop
 * and posted again in onStart, so the full delay restarts whenever the screen returns to the
 * foreground. A "branch" extra is passed through to home only.
 */
package com.daltaro.consumer.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.utils.NetworkUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import io.branch.referral.Branch;

public class SplashScreenActivity extends AppCompatActivity {

  public boolean isOnBoardingDisplayed;
  public final int SPLASH_TIME_OUT = 2000;
  public Handler mHandler = new Handler();
  public SplashRunnable mSplashRunnable = null;

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Close a duplicate launch unless it carries a branch link
    if (!isTaskRoot() && (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("branch"))) {
      finish();
      return;
    }
    setContentView(R.layout.activity_splash);
    Window window = getWindow();
    if (window != null)
      window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
          WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    // Onboarding is chosen only when this stored flag reads false; nothing in this class writes
    // it.
    isOnBoardingDisplayed = SharedPreferenceUtils.readBoolean(this, "is_onboarding_page_displayed", false, true);
    SharedPreferenceUtils.writeBoolean(this, "is_session_closed", false);
    SharedPreferenceUtils.writeBoolean(this, "is_user_size_exist", false);

    if(NetworkUtils.isNetworkAvailable(getBaseContext())) {
      ((DaltaroApplication) getApplicationContext()).getMenuCategoryService().getMenuCategoryList();
      ((DaltaroApplication) getApplicationContext()).getHomeDataServices().getHomeData();
      ((DaltaroApplication) getApplicationContext()).getUserServices().getAppConfigurations(null);
    }

    // Adding some delay for the splash screen to display
    mSplashRunnable = new SplashRunnable();
    // SPLASH_TIME_OUT is in milliseconds. onStart, which runs next, sees a non-null runnable and
    // does not post a second one.
    mHandler.postDelayed(mSplashRunnable, SPLASH_TIME_OUT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Release the handler reference
    if (mHandler != null) {
      // onStart and onStop both check for null, so neither posts nor removes callbacks after this.
      mHandler = null;
    }
  }

  public class SplashRunnable implements Runnable {

    @Override
    public void run() {
      Intent intent;

      // Setting intent based on the condition
      if (!isOnBoardingDisplayed) {
        // The onboarding path drops the incoming extras; only the home path forwards a branch
        // link.
        intent = new Intent(SplashScreenActivity.this, OnboardingScreenActivity.class);
      } else {
        intent = new Intent(SplashScreenActivity.this, HomeActivity.class);

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("branch"))
          intent.putExtras(getIntent().getExtras());
      }

      // Starting the new activity
      startActivity(intent);

      // Destroying the current activity
      finish();
    }
  }

  /**
   * On Start
   */
  @Override
  public void onStart() {
    super.onStart();
    if (mSplashRunnable == null) {
      mSplashRunnable = new SplashRunnable();
      if (mHandler != null) {
        mHandler.postDelayed(mSplashRunnable, SPLASH_TIME_OUT);
      }
    }

    // Runs on every start, not just the first.
    Branch.expectDelayedSessionInitialization(true);
  }


  /**
   * On Stop
   */
  @Override
  public void onStop() {
    super.onStop();
    if (mHandler != null) {
      // Nulling the runnable lets the next onStart build and post a new one, which gives the full
      // delay again.
      mHandler.removeCallbacks(mSplashRunnable);
      mSplashRunnable = null;
    }
  }
}
