/*
 * Runs the footer row of a RecyclerView list. After ButterKnife binds the views, it gives three
 * panels a rounded border and shows or hides the newsletter panel from two stored booleans. All
 * clicks go to one handler. Social icons open an external page through an ACTION_VIEW intent, and
 * the three badge rows open a static page chosen by a type key. The call-to-action button opens a
 * support dialog or a subscribe dialog depending on its current label, which initWriteToUs can
 * switch. The dialog and static-page paths cast the context to BaseActivity, so the holder must be
 * built with one.
 */
package com.daltaro.consumer.app.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.SubscribeToUsDialogFragment;
import com.daltaro.consumer.app.SupportDialogFragment;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class AppFooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Marked nullable because the binding class looks this view up with a plain findViewById, so a
     * layout without parent_layout leaves it null instead of failing.
     */
    @Nullable
    @BindView(R.id.parent_layout)
    public View mParentLayout;

    @BindView(R.id.view_cta_button_desc)
    public CustomTextView mCTAButtonDesc;

    @BindView(R.id.view_cta_button)
    public TextView mCTAButton;

    @BindView(R.id.thats_all_layout)
    public View mThatsAllLayout;

    @BindView(R.id.desc1)
    public CustomTextView desc1;

    @BindView(R.id.desc2)
    public CustomTextView desc2;

    @BindView(R.id.layout_subscribe_newsletter)
    public LinearLayout layout_subscribe_newsletter;

    @BindView(R.id.layout_packaging)
    public LinearLayout layout_packaging;

    @BindView(R.id.layout_cards)
    public LinearLayout layout_cards;

    @BindView(R.id.discreet_package_ll)
    public LinearLayout mDiscreetPackageLl;

    @BindView(R.id.easy_return_ll)
    public LinearLayout mEasyReturnLl;

    @BindView(R.id.dispatch_ll)
    public LinearLayout mDispatchLl;

    /**
     * Used for resources and preference reads, and cast to BaseActivity for dialogs and activity
     * launches.
     */
    public Context context;

    public AppFooterViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        // Binding must come first, because every setRoundCorner call below reads a bound field.
        ButterKnife.bind(this, view);
        AppUtils.setRoundCorner(layout_subscribe_newsletter,
                R.color.color_white,
                R.color.color_very_light_gray_shade_three,
                context.getResources().getDimensionPixelSize(R.dimen.dimen_1),
                context.getResources().getDimensionPixelSize(R.dimen.dimen_3));
        AppUtils.setRoundCorner(layout_packaging,
                R.color.color_white,
                R.color.color_very_light_gray_shade_three,
                context.getResources().getDimensionPixelSize(R.dimen.dimen_1),
                context.getResources().getDimensionPixelSize(R.dimen.dimen_3));
        // The cards panel gets a transparent fill instead of white, but the same border colour and
        // dimensions as the other two panels.
        AppUtils.setRoundCorner(layout_cards,
                android.R.color.transparent,
                R.color.color_very_light_gray_shade_three,
                context.getResources().getDimensionPixelSize(R.dimen.dimen_1),
                context.getResources().getDimensionPixelSize(R.dimen.dimen_3));
        // Both descriptions are visible by default. Only initWriteToUs hides them.
        desc1.setVisibility(View.VISIBLE);
        desc2.setVisibility(View.VISIBLE);
        // The stored flag defaults to false, so until it is written the newsletter panel stays
        // visible.
        boolean subscribedToNewsletter = SharedPreferenceUtils.readBoolean(context, "subscribedToNewsletter", false);
        showOrHideSubscribe(subscribedToNewsletter);
    }

    /**
     * A single handler serves nine ids, and the binding class routes each one here through a
     * debounced listener.
     */
    @OnClick(value = {R.id.view_cta_button, R.id.youtube, R.id.facebook, R.id.twitter, R.id.instagram, R.id.pinterest,
            R.id.discreet_package_ll, R.id.easy_return_ll, R.id.dispatch_ll})
    public void onClick(View view) {
        // Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.youtube:
                goTo("https://www.youtube.com/user/examplebrand");
                break;
            case R.id.facebook:
                goTo("https://www.facebook.com/examplebrand");
                break;
            case R.id.twitter:
                goTo("https://twitter.com/examplebrand");
                break;
            case R.id.instagram:
                goTo("https://www.instagram.com/examplebrand");
                break;
            case R.id.pinterest:
                goTo("https://in.pinterest.com/examplebrand");
                break;
            case R.id.view_cta_button:
                initAction();
                break;
            case R.id.discreet_package_ll:
                launchStaticPage("discreet_package");
                break;
            case R.id.easy_return_ll:
                launchStaticPage("easy_return");
                break;
            case R.id.dispatch_ll:
                launchStaticPage("dispatch_within_24_hrs");
                break;
        }
    }

    /**
     * The choice rests on the button's visible label matching write_to_us, ignoring case. After
     * initWriteToUs has run, the support dialog opens. Otherwise the subscribe dialog opens.
     */
    private void initAction() {
        if (mCTAButton.getText().toString().equalsIgnoreCase(context.getString(R.string.write_to_us))) {
            SupportDialogFragment fragment = SupportDialogFragment.newInstance(null);
            // The cast throws ClassCastException if the context is not a BaseActivity.
            fragment.show(((BaseActivity) context).getSupportFragmentManager(), fragment.getTag());
        } else {
            SubscribeToUsDialogFragment fragment = SubscribeToUsDialogFragment.newInstance(null);
            fragment.show(((BaseActivity) context).getSupportFragmentManager(), fragment.getTag());
            // The listener is attached after show(). Only a callback with validate true reaches
            // showOrHideSubscribe(true), which hides the panel only if the user is also logged in.
            // Nothing here writes the subscribedToNewsletter preference.
            fragment.setDialogActionCompleteListener(new DialogBaseFragment.IDialogActionCompleteListener() {
                @Override
                public void setHiddenState(DialogFragment fragment, boolean validate) {
                    if (validate) {
                        showOrHideSubscribe(true);
                    }
                }
            });
        }
    }

    private void launchStaticPage(String pageName) {
        Bundle bundle = new Bundle();
        // The static page is selected by this "type" key, for example "easy_return" for the
        // easy-return row.
        bundle.putString("type", pageName);
        ((BaseActivity) context).launchStaticPageActivity(bundle, 1);
    }

    /**
     * The panel hides only when both flags are true. For example, subscribed true with
     * logged_status false keeps it visible.
     */
    private void showOrHideSubscribe(boolean subscribedToNewsletter) {
        boolean loggedIn = SharedPreferenceUtils.readBoolean(context, "logged_status", false);

        if (subscribedToNewsletter && loggedIn) {
            layout_subscribe_newsletter.setVisibility(View.GONE);
        } else {
            layout_subscribe_newsletter.setVisibility(View.VISIBLE);
        }
    }

    public void goTo(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Switches the footer to write-to-us mode. The label set here is the text initAction later
     * compares against.
     */
    public void initWriteToUs() {
        desc1.setVisibility(View.GONE);
        desc2.setVisibility(View.GONE);
        mCTAButtonDesc.setVisibility(View.VISIBLE);
        mCTAButton.setText(context.getString(R.string.write_to_us));
    }
}
