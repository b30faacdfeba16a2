/*
 * Supplies the four onboarding pages to a ViewPager. Each page inflates row_onboarding, fills it
 * from the arrays at its position and is added to the container; the inflated view is returned as
 * the page key and removed again in destroyItem. The login state is read once, in the constructor.
 * One click listener serves each page's button: a logged-out user is sent to login for a result,
 * and a logged-in user goes to the home screen with the fitcode bundle.
 */
package com.daltaro.consumer.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class OnboardingPagerAdapter extends PagerAdapter implements AppConstants {

    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Pixel sizes read once from dimension resources in the constructor and used as the image card
     * margins.
     */
    public int dimen_42, dimen_24, dimen_3;
    public boolean isUserLoggedIn;
    public String[] titles = {
            "Begin Your Fun Experience Now!", //placeholder Fun Experience Now
            "Designed & Showcased Gracefully ",//placeholder Gracefully
            "Discovered Conveniently",//placeholder  Conveniently
            "Find your Perfect fit"};//placeholder Perfect fit

    /**
     * titles, infoTiles, subTitles and images are all indexed by page position, so each must hold
     * at least getCount() entries.
     */
    public String[] infoTiles = {
            "LINGERIE | APPAREL | ACTIVEWEAR",
            "WITH RICHER INFORMATION",
            "THROUGH STORIES AND CUES",
            "WITH LUMORA FITCODE QUIZ"};

    public String[] subTitles = {
            "Get ready to play, explore and flirt with beautiful new styles.",
            "Find everything you need to make the correct buying decision quickly and confidently.",
            "Choose products online just the way you shop in your favorite stores.",
            "Take the Lumora Fitcode quiz to find the best bra size and bra styles for you."};

    public int[] images = {
            R.drawable.image_onboarding_1,
            R.drawable.image_onboarding_2,
            R.drawable.image_onboarding_3,
            R.drawable.image_onboarding_4};

    public OnboardingPagerAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read only here, so the click listener acts on the login state as it was when the adapter
        // was created.
        isUserLoggedIn = SharedPreferenceUtils.readBoolean(context, "logged_status", false);
        dimen_42 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_42);
        dimen_24 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_24);
        dimen_3 = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_3);
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the length of each content array.
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final View itemView = inflater.inflate(R.layout.row_onboarding, container, false);

        CustomTextView title = itemView.findViewById(R.id.boarding_title);
        // Each case passes the tail of its title as the span to style with the font named by
        // font_playfairdisplay_bold; page 0, for example, styles "Fun Experience Now!".
        switch (position) {
            case 0:
                title.setSpannableStringTitle(titles[position],
                        "Fun Experience Now!",
                        mContext.getString(R.string.font_playfairdisplay_bold));
                break;
            case 1:
                title.setSpannableStringTitle(titles[position],
                        "Gracefully",
                        mContext.getString(R.string.font_playfairdisplay_bold));
                break;
            case 2:
                title.setSpannableStringTitle(titles[position],
                        "Conveniently",
                        mContext.getString(R.string.font_playfairdisplay_bold));
                break;
            case 3:
                title.setSpannableStringTitle(titles[position],
                        "Perfect fit",
                        mContext.getString(R.string.font_playfairdisplay_bold));
                break;
        }
        ((TextView) itemView.findViewById(R.id.boarding_info_title)).setText(infoTiles[position]);
        ((TextView) itemView.findViewById(R.id.boarding_subtitle)).setText(subTitles[position]);

        CustomTextView getFitCode = itemView.findViewById(R.id.get_fitcode_or_login);
        // Every page wires up the button, but only the last page (position 3) makes it visible.
        getFitCode.setOnClickListener(onClickListener);

        if (position == 3) {
            getFitCode.setVisibility(View.VISIBLE);
        } else {
            getFitCode.setVisibility(View.GONE);
        }
        CardView imageCard = itemView.findViewById(R.id.boarding_image_cv);
        ImageView imageView = itemView.findViewById(R.id.boarding_image);
        imageView.setImageResource(images[position]);
        itemView.setTag(position);
        // The added view is also the page key returned below; isViewFromObject compares it by
        // identity.
        container.addView(itemView);

        LinearLayout.LayoutParams linearMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The third page (position 2) gets no bottom margin on its image card, the others get
        // dimen_24. All pages get dimen_42 at the sides and dimen_3 on top.
        if (position == 2) {
            linearMargin.setMargins(dimen_42, dimen_3, dimen_42, 0);
        } else {
            linearMargin.setMargins(dimen_42, dimen_3, dimen_42, dimen_24);
        }
        imageCard.setLayoutParams(linearMargin);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((LinearLayout) object);
    }

    /**
     * One listener is shared by every page and switches on the clicked view's id. The casts inside
     * require mContext to be an OnboardingScreenActivity for the login branch and an
     * AppCompatActivity for the skip branch.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.get_fitcode_or_login:

                    // A logged-out user sees a toast and the login screen is started for a result
                    // with request code 18, which OnboardingScreenActivity checks before opening
                    // home with the fitcode bundle. A logged-in user goes straight to home, with
                    // "user_coming_from" nested in a bundle under the "bundle" extra, and
                    // onboarding finishes.
                    if (!isUserLoggedIn) {
                        Bundle bundle = StringBundleHelpers.createSingleBundle("user_coming_from", "discover_sign_in");
                        Intent intent = new Intent(mContext, LoginInActivity.class);
                        intent.putExtras(bundle);
                        Toast.makeText(mContext, "Login to get started", Toast.LENGTH_LONG).show();
                        ((OnboardingScreenActivity) mContext).startActivityForResult(intent, 18);
                        ((OnboardingScreenActivity) mContext).overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        bundle.putString("user_coming_from", "on_boarding_fitcode");
                        intent.putExtra("bundle", bundle);
                        mContext.startActivity(intent);
                        ((OnboardingScreenActivity) mContext).finish();
                    }
                    break;
                // Opens home with no extras and finishes the hosting activity.
                case R.id.view_skip_now:
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    mContext.startActivity(intent);
                    ((AppCompatActivity) mContext).finish();
                    break;
            }
        }
    };
}
