/*
 * Base dialog fragment that gives subclasses a full-screen transparent window, a close button,
 * title helpers, a dialler helper and snackbar error reporting with a retry action. init uses
 * mClose and the title bar views, so the annotated fields must be bound before it runs, and the
 * fonts it loads style the snackbars. getLocalActivity prefers an activity given through
 * setLocalActivity over getActivity, and the resource, font and login lookups go through it. show
 * and dismiss allow state loss, so they can be called after the host has saved its state.
 */
package com.daltaro.consumer.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.FontCache;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class DialogBaseFragment extends DialogFragment implements AppConstants, View.OnClickListener {
    /**
     * The nullable views may be absent from a subclass layout; mClose has no such mark and must
     * exist.
     */
    @BindView(R.id.cardview_title_bar)
    @Nullable
    public CardView cardviewTitleBar;

    @BindView(R.id.cardview_title_bar_shadow)
    @Nullable
    public View cardviewTitleShadow;

    @BindView(R.id.view_title)
    @Nullable
    public TextView mScreenTitle;

    @BindView(R.id.view_title_spacing)
    @Nullable
    public TextView mScreenTitleWithLetterSpacing;

    @BindView(R.id.view_close)
    public TextView mClose;

    public AppCompatActivity mFragmentActivity;

    /**
     * Held from the moment an error is shown until one retry press uses it and clears it.
     */
    public BaseActivity.IRetryListener retryListener;

    public Snackbar errorNormalSnackBar;
    public Snackbar errorActionSnackBar;

    public Typeface mediumFont;
    public Typeface boldFont;

    public void init() {

        // This fragment handles the click itself; see onClick for the close case.
        mClose.setOnClickListener(this);

        int elevationPx = getLocalActivity().getResources().getDimensionPixelSize(R.dimen.neg_dimen_5);
        setElevation(elevationPx);
        // Loaded here for the snackbars, which take their typefaces from these fields.
        mediumFont = FontCache.getFont(getLocalActivity(), "fonts/raleway_medium.ttf");
        boldFont = FontCache.getFont(getLocalActivity(), "fonts/raleway_semibold.ttf");
    }

    public void setElevation(int elevation){
        AppUtils.setElevation(getLocalActivity(), elevation, cardviewTitleShadow, cardviewTitleBar);
    }

    public DaltaroApplication getApp() {
        return (DaltaroApplication) getLocalActivity().getApplicationContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window changes are made here, once the dialog exists: a transparent background and
        // MATCH_PARENT layout let the dialog fill the screen and leave all drawing to its content.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(new StringBuilder("view clicked").append(v.getId()).toString());
        // One listener serves both the close button and the snackbar's action button, which
        // Snackbar passes in as the clicked view, so the two are told apart by id.
        switch (v.getId()) {
            case R.id.view_close:
            {
                dismiss();
                break;
            }
            case R.id.snackbar_action: {
                if (retryListener != null) {
                    // Retry runs only while the action snackbar is still recorded. Both references
                    // are cleared, so a second press cannot retry twice.
                    if (errorActionSnackBar != null) {
                        errorActionSnackBar.dismiss();
                        errorActionSnackBar = null;
                        retryListener.retry();
                        retryListener = null;
                    }
                }
                break;
            }
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where commit would throw; the addition can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss(){
        dismissAllowingStateLoss();
    }

    public AppCompatActivity getLocalActivity() {
        if (mFragmentActivity != null) {
            return mFragmentActivity;
        } else {
            return (AppCompatActivity) getActivity();
        }
    }

    public void setLocalActivity(AppCompatActivity activity) {
        mFragmentActivity = activity;
    }

    public void showErrorSnackBarLayout(View controlsContainer, int errorId, String errorMessage, BaseActivity.IRetryListener retryListener) {
        // The listener is stored even when nothing is shown or the error gets no retry action.
        this.retryListener = retryListener;
        if (controlsContainer == null) return;
        // Only ids -1 and 30000 get the indefinite snackbar with a retry action, using the text
        // from getErrorMessage. Any other id, for example 500 with message "x", shows "x" in a
        // long snackbar with no action.
        switch (errorId) {
            case -1:
            case 30000:
                showErrorActionSnackBar(controlsContainer, getApp().getHomeDataServices().getErrorMessage(errorId, errorMessage));
                break;
            default:
                showErrorNormalSnackBar(controlsContainer, errorMessage);
                // The normal variant only builds its snackbar, so it is shown here; the action
                // variant shows itself.
                errorNormalSnackBar.show();
                break;
        }
    }

    private void showErrorActionSnackBar(final View controlsContainer, final String errorMessage) {
        if (controlsContainer != null) {
            // Created with the no-network text, which setText below replaces. LENGTH_INDEFINITE
            // keeps it up until it is dismissed, for instance by the retry press in onClick.
            errorActionSnackBar = Snackbar.make(controlsContainer, getString(R.string.no_network_connecton), Snackbar.LENGTH_INDEFINITE);
            errorActionSnackBar.setAction(getString(R.string.retry), this);
            errorActionSnackBar.setActionTextColor(ContextCompat.getColor(getLocalActivity(), android.R.color.white));
            View sbView = errorActionSnackBar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_accent));
            // Both ids come from Snackbar's own layout and are used to restyle its message and
            // action text.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            TextView action = sbView.findViewById(R.id.snackbar_action);
            action.setTypeface(boldFont);
            action.setTextColor(ContextCompat.getColor(getLocalActivity(), android.R.color.white));
            textView.setTypeface(mediumFont);
            textView.setTextColor(ContextCompat.getColor(getLocalActivity(), android.R.color.white));
            errorActionSnackBar.setText(errorMessage);
            errorActionSnackBar.show();
        }
    }

    private void showErrorNormalSnackBar(final View controlsContainer, final String errorMessage) {
        if (controlsContainer != null) {
            // A null or empty message falls back to the no-network text.
            errorNormalSnackBar = Snackbar.make(controlsContainer, AppUtils.isNullOrEmpty(errorMessage)
                    ? getString(R.string.no_network_connecton) : errorMessage, Snackbar.LENGTH_LONG);
            View sbView = errorNormalSnackBar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_accent));
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTypeface(mediumFont);
            textView.setTextColor(ContextCompat.getColor(getLocalActivity(), android.R.color.white));
        }
    }

    public void callToDaltaro(String phoneNo) {
        try {
            if(AppUtils.isNullOrEmpty(phoneNo)) return;
            // A number that already contains "tel" is used as is, while "12345" becomes
            // "tel:12345".
            phoneNo = phoneNo.contains("tel") ? phoneNo : "tel:" + phoneNo;
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(phoneNo));
            // ACTION_DIAL opens the dialler with the number filled in and needs no call
            // permission. A device without a dialler lands in the catch below.
            getContext().startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            if (getContext() != null)
                Toast.makeText(getContext(), "Unable to call.", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isDefaultWishListCollectionExist() {
        // Reads false when the preference was never written.
        return SharedPreferenceUtils.readBoolean(getContext(), "is_default_collection_exist", false);
    }

    public int getDefaultCollectionId() {
        // Reads 0 when no default collection id is stored.
        return SharedPreferenceUtils.readInteger(getContext(),"default_collection_id",0);
    }

    public boolean isUserLoggedIn() {
        return SharedPreferenceUtils.readBoolean(getLocalActivity(), "logged_status", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setScreenTitle(String screenTitle) {
        mScreenTitle.setText(screenTitle);
    }

    public void setScreenTitleWithLetterSpacing(String title) {
        // Swaps the plain title for the letter-spaced one, so both title views must be bound in
        // the layout.
        mScreenTitle.setVisibility(View.GONE);
        mScreenTitleWithLetterSpacing.setVisibility(View.VISIBLE);
        mScreenTitleWithLetterSpacing.setText(title);
    }

    public interface IDialogOnSelectListener {
        /**
         * Reports a picked item together with its position.
         */
        void onSelected(Object object, int position);
    }

    public interface IReasonDialogOnSelectListener {
        void onSelected(Object reason, Object orderItem, int level, int position);
    }

    public interface IDialogActionCompleteListener {
        /**
         * Lets a dialog tell its caller whether it is hidden; the bucket adapter passes one to the
         * dialog it opens.
         */
        void setHiddenState(DialogFragment dialog, boolean isHidden);
    }
}
