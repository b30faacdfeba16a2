/*
 * Shows the onboarding pager with its page indicator and records in shared preferences that
 * onboarding has been shown. Every exit runs through launchHome, which starts the home screen and
 * finishes this activity. The skip button passes HOME. A successful result for request code 18,
 * started by the pager's login button, passes FITCODE, which adds the fitcode bundle.
 */
package com.daltaro.consumer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class OnboardingScreenActivity extends AppCompatActivity implements AppConstants {

    public static final int HOME = 1;
    public static final int FITCODE = 2;

    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @BindView(R.id.indicator)
    public CircleIndicator indicator;

    @BindView(R.id.skip_now)
    public CustomTextView skipNow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Written on every creation, before the user views any page.
        SharedPreferenceUtils.writeBoolean(this, "is_onboarding_page_displayed", true, true);
        ButterKnife.bind(this);
        viewpager.setAdapter(new OnboardingPagerAdapter(this));
        // With four pages, a limit of 3 keeps every page within range of any current page, so all
        // of them stay alive once created.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setCurrentItem(0, false);
        indicator.setViewPager(viewpager);
        skipNow.setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unhooks the skip listener and the adapter, which holds this activity as its context.
        if (onClickListener != null) {
            if (skipNow != null) {
                skipNow.setOnClickListener(null);
            }
            onClickListener = null;
        }
        if (viewpager != null) {
            viewpager.setAdapter(null);
            viewpager = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18 matches the request code the pager adapter uses when it starts login.
        if (resultCode == RESULT_OK && requestCode == 18) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launchHome(FITCODE);
                }
            });
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launchHome(HOME);

        }
    };

    private void launchHome(int state) {
        Intent homeIntent = new Intent(OnboardingScreenActivity.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        // Only FITCODE nests "user_coming_from" under the "bundle" extra; HOME starts home with no
        // extras.
        if (state == FITCODE) {
            bundle.putString("user_coming_from", "on_boarding_fitcode");
            homeIntent.putExtra("bundle", bundle);
        }
        startActivity(homeIntent);
        finish();
    }
}
