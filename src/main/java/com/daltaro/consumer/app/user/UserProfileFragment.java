/*
 * Shows the signed-in user's profile (name, avatar, phone, email, fit-profile summary and password
 * action) and embeds occasion and address fragments below it. Most values are read from
 * SharedPreferenceUtils. init renders them at once, then asks the user service for fresh profile
 * data and renders again on success. Name, phone and password edits open dialogs whose close
 * listeners show a success banner, redraw the affected row and log an analytics event. When no
 * phone is stored, tapping the phone row first tries TrueCallerHelper, whose callback links the
 * returned number through the service. Otherwise, or as a fallback, the host activity's
 * verification bottom sheet opens.
 */
package com.daltaro.consumer.app.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.FacebookSdk;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.imageview.CircleImageView;
import com.daltaro.consumer.app.custom.popup.CustomPopUpWindow;
import com.daltaro.consumer.app.custom.popup.PopupClickItem;
import com.daltaro.consumer.app.custom.popup.PopupItem;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.login.ui.callbacks.TruecallerCallback;
import com.daltaro.consumer.app.login.util.TrueCallerHelper;
import com.daltaro.consumer.app.user.addresses.UserAddressFragment;
import com.daltaro.consumer.app.user.occasions.OccasionsFragment;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * getLocalActivity() is cast to BaseActivity throughout, so this fragment only works inside a
 * BaseActivity host.
 */
public class UserProfileFragment extends BaseFragment {

    @BindView(R.id.user_image)
    public CircleImageView userImage;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.phone_number)
    public TextView phoneNumber;
    @BindView(R.id.phone_verify)
    public TextView phoneVerify;
    @BindView(R.id.phone_number_layout)
    public LinearLayout phoneNumberLayout;
    @BindView(R.id.email_id)
    public TextView emailId;
    @BindView(R.id.fit_profile_code)
    public TextView mFitCode;
    @BindView(R.id.fit_profile_size)
    public TextView mFitSize;
    @BindView(R.id.fit_profile_band_cup_size)
    public TextView mCupAndBandSize;
    @BindView(R.id.change_password)
    public TextView changePassword;
    @BindView(R.id.take_quiz_layout)
    public LinearLayout takeQuizLayout;
    /**
     * Shown instead of takeQuizLayout once a fit profile exists (see setFitCode); both open the
     * same discover flow.
     */
    @BindView(R.id.completed_quiz_layout)
    public FrameLayout completedQuiz;
    @BindView(R.id.occasions_frame)
    public FrameLayout occasionsFrame;
    @BindView(R.id.address_frame)
    public FrameLayout addressFrame;
    @BindView(R.id.profile_options)
    public ImageView profileOptions;
    @BindView(R.id.phone_tick)
    public TextView phoneTick;
    /**
     * Single banner shared by every edit result; each successful edit overwrites its text and
     * makes it visible.
     */
    @BindView(R.id.error_or_success_message)
    public TextView errorOrSuccessMessage;
    @BindView(R.id.profile_nested_scroll_view)
    public NestedScrollView profileNestedScrollView;
    /**
     * Receives one StripView in init, drawn as a diagonal band over the take-quiz card.
     */
    @BindView(R.id.try_our_fit_paint_layout)
    public LinearLayout takeQuizPaintLayout;
    @BindView(R.id.fit_profile_icon)
    public ImageView mFitIcon;

    /**
     * Hidden unless a fit profile name is stored, so it only separates the name line when that
     * line is shown.
     */
    @BindView(R.id.seperator)
    public View profileTypeSeperator;

    /**
     * Reset and set by getBundleParameters; when true, setProfileInfo schedules a scroll to the
     * address section.
     */
    public boolean autoScroll;
    /**
     * Built once in initObjects, so the ADD PHONE / EDIT PHONE label reflects the phone stored at
     * that moment.
     */
    public CustomPopUpWindow profileOptionsWindow;
    /**
     * Unseen PROFILE notification count captured in init before it is marked seen, then reported
     * from onPause.
     */
    public int mProfileCount = 0;
    /**
     * Created lazily and kept, so its close listener is attached only once and later taps reuse
     * the same dialog.
     */
    public ChangePasswordDialogFragment changePasswordDialogFragment = null;

    /**
     * One listener shared by several views; it dispatches on view id, so any view given it must
     * have one of these ids to do anything.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.change_password:
                    showChangePasswordDialog();
                    break;
                case R.id.take_quiz_layout:
                case R.id.completed_quiz_layout:
                    Bundle bundle = new Bundle();
                    // Tells the discover screen that the user arrived from the profile.
                    bundle.putString("user_coming_from", "profile");
                    ((BaseActivity) getLocalActivity()).launchDiscover(bundle);
                    break;

                case R.id.profile_options:
                    // Anchors the popup under the overflow icon; profileOptionsWindow must already
                    // exist, which initObjects ensures before initListeners runs.
                    profileOptionsWindow.showAsDropDown(profileOptions);
                    break;
                case R.id.phone_verify:
                case R.id.phone_number:
                    // This local shadows the phoneNumber field and becomes the bottom sheet's
                    // user_phone_no, staying empty when nothing is stored.
                    String phoneNumber = "";
                    boolean handled = false;
                    String phoneNo = SharedPreferenceUtils.readString(getLocalActivity(), "phoneNumber", "");
                    String verifiedNo = SharedPreferenceUtils.readString(getLocalActivity(), "verified_no", "");
                    // The helper is tried only when neither a plain nor a verified number is
                    // stored.
                    if (AppUtils.isNullOrEmpty(phoneNo) && AppUtils.isNullOrEmpty(verifiedNo)) {
                        TrueCallerHelper helper = new TrueCallerHelper();
                        helper.initTrueCallerSdk(getLocalActivity(), 3);
                        helper.setCallback(callback);
                        if (helper.isTrueCallerAppInstalledOnDevice()) {
                            // handled becomes true only if the helper's app is installed; the
                            // result then arrives later through callback instead of the bottom
                            // sheet.
                            handled = true;
                            helper.getUserProfileFromTrueCaller(getLocalActivity());
                        }
                    } else {
                        phoneNumber = phoneNo;
                    }
                    // Example: phoneNo set and verifiedNo empty gives phoneNumber = phoneNo, and
                    // the sheet opens with show_update_number false, in verify mode.
                    if (!handled) {
                        showUpdateOrVerifyNumberBottomSheet(verifiedNo, phoneNo, phoneNumber);
                    }
                    break;
            }
        }
    };

    /**
     * Opens an empty-argument EditPhoneDialogFragment; a valid close shows the banner, redraws the
     * phone row through setPhoneNumber and logs a PHONE edit.
     */
    private void editPhone() {
        EditPhoneDialogFragment dialog = EditPhoneDialogFragment.newInstance(new Bundle());
        dialog.setDialogCloseListener(new EditPhoneDialogFragment.DialogCloseListener() {
            @Override
            public void closed(boolean isValid) {
                if (isValid) {
                    errorOrSuccessMessage.setText("Your phone has been updated");
                    errorOrSuccessMessage.setVisibility(View.VISIBLE);
                    setPhoneNumber();
                    AnalyticsManager.myProfileEdited(FacebookSdk.getApplicationContext(), AnalyticsModel.ProfileInfoChanged.PHONE);
                }
            }
        });
        dialog.show(getLocalActivity().getSupportFragmentManager(),
                dialog.getTag());
    }

    /**
     * Matches on the item's display name, so the strings here must equal those in
     * R.array.profile_menu, plus the "ADD PHONE" name substituted in getProfileOptions; unmatched
     * names do nothing.
     */
    public CustomPopUpWindow.OnItemClickListener onItemClickListener = new CustomPopUpWindow.OnItemClickListener() {
        @Override
        public void onClick(PopupClickItem item) {

            switch (item.getItem().getName()) {
                case "EDIT NAME":
                    // A valid close redraws only the name row from preferences and logs a NAME
                    // edit.
                    EditNameDialogFragment editNameDialog = EditNameDialogFragment.newInstance(new Bundle());
                    editNameDialog.setDialogCloseListener(new EditNameDialogFragment.DialogCloseListener() {
                        @Override
                        public void closed(boolean isValid) {
                            if (isValid) {
                                errorOrSuccessMessage.setText("Your name details has been updated");
                                errorOrSuccessMessage.setVisibility(View.VISIBLE);
                                setProfileName();
                                AnalyticsManager.myProfileEdited(FacebookSdk.getApplicationContext(), AnalyticsModel.ProfileInfoChanged.NAME);
                            }
                        }
                    });
                    editNameDialog.show(getLocalActivity().getSupportFragmentManager(),
                            editNameDialog.getTag());
                    break;
                case "EDIT PHONE":
                    editPhone();
                    break;
                case "ADD PHONE":
                    // ADD PHONE opens the same phone dialog as EDIT PHONE, with the same close
                    // behaviour.
                    EditPhoneDialogFragment dialog = EditPhoneDialogFragment.newInstance(new Bundle());
                    dialog.setDialogCloseListener(new EditPhoneDialogFragment.DialogCloseListener() {
                        @Override
                        public void closed(boolean isValid) {
                            if (isValid) {
                                errorOrSuccessMessage.setText("Your phone has been updated");
                                errorOrSuccessMessage.setVisibility(View.VISIBLE);
                                setPhoneNumber();
                                AnalyticsManager.myProfileEdited(FacebookSdk.getApplicationContext(), AnalyticsModel.ProfileInfoChanged.PHONE);
                            }
                        }
                    });
                    dialog.show(getLocalActivity().getSupportFragmentManager(),
                            dialog.getTag());
                    break;
            }
        }
    };

    /**
     * Given to TrueCallerHelper in the phone click path. Success links the returned number,
     * failure toasts the message, and error opens the bottom sheet with all-empty values, which by
     * the rule in showUpdateOrVerifyNumberBottomSheet means update mode.
     */
    public TruecallerCallback callback = new TruecallerCallback() {
        @Override
        public void onSuccuss(@NotNull LoginUserRequestModel userRequestModel) throws JSONException {
            linkPhoneNoToAccount(userRequestModel);
        }

        @Override
        public void onFailure(@NotNull String msg) {
            AppUtils.showToast(getActivity(), msg);
        }

        @Override
        public void onError(@NotNull String msg) {
            showUpdateOrVerifyNumberBottomSheet("", "", "");
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_user_profile through BaseFragment's createPersistentView;
        // onViewCreated binds against rootView rather than the view argument.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_user_profile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag limits binding and init to the first onViewCreated for this root view; without
        // it each call would add another StripView, rebuild the popup and repeat the profile
        // request.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }
    }


    /**
     * autoScroll is cleared first, so it ends true only when the arguments carry user_coming_from
     * equal, ignoring case, to "from_support_contact_us".
     */
    private void getBundleParameters() {

        autoScroll = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("user_coming_from")) {
                String userComingFrom = bundle.getString("user_coming_from");
                if (userComingFrom.equalsIgnoreCase("from_support_contact_us")) {
                    autoScroll = true;
                }
            }

        }
    }


    /**
     * getBundleParameters must run before setProfileInfo because that method reads autoScroll.
     * Cached values are shown immediately, and getUserProfileDetails redraws them when the service
     * answers.
     */
    private void init() {
        getBundleParameters();
        initObjects();
        setProfileInfo();
        initListeners();
        getUserProfileDetails("basic");
        HistoryDbHelper myDB = ((BaseActivity) getLocalActivity()).getDBInstance();
        // The DB may be absent, in which case mProfileCount stays 0. The count is read before
        // UpdateSpecificCategoryUnSeenNotification, so it holds the unseen total from before this
        // visit.
        if (myDB != null) {
            mProfileCount = myDB.getSpecificUnSeenCountOfSpecificCategory("PROFILE");
            myDB.UpdateSpecificCategoryUnSeenNotification("PROFILE");
            ((BaseActivity) getLocalActivity()).updateSeenStatusBasedOnVisitedCategory("", "PROFILE");

        }
        takeQuizPaintLayout.addView(new StripView(getLocalActivity()));
    }


    /**
     * Shows the progress dialog before the request; the callback hops to the UI thread and
     * dismisses it whether the request succeeded or not.
     */
    private void getUserProfileDetails(final String profileType) {

        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getNewUserService().getUserProfile(profileType, (status, errorCode, message, responseObject) ->
                getLocalActivity().runOnUiThread(() -> {
                    ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                    if (status) {
                        // Redraws every row from preferences and calls fragmentTransaction again
                        // for both the occasions and address frames.
                        setProfileInfo();
                    } else {
                        showErrorSnackBarLayout(errorCode, message, () -> {
                            // The retry always requests "basic", whatever profileType this call
                            // was given.
                            getUserProfileDetails("basic");
                        });

                    }
                }));
    }

    /**
     * phoneNumber is not registered here; setPhoneNumber attaches or removes its listener
     * depending on which numbers are stored.
     */
    private void initListeners() {

        changePassword.setOnClickListener(listener);
        takeQuizLayout.setOnClickListener(listener);
        profileOptions.setOnClickListener(listener);
        completedQuiz.setOnClickListener(listener);
        phoneVerify.setOnClickListener(listener);
    }


    /**
     * Maps each string of R.array.profile_menu to a PopupItem. Example: the entry "EDIT PHONE"
     * with no stored phoneNumber becomes "ADD PHONE"; only phoneNumber is checked here, not
     * verified_no.
     */
    private List<PopupItem> getProfileOptions() {
        List<PopupItem> items = new ArrayList<>();
        String[] profileOptions = getLocalActivity().getResources().getStringArray(R.array.profile_menu);
        PopupItem popupItem;
        for (String profileOption : profileOptions) {
            popupItem = new PopupItem();
            popupItem.setName(profileOption);
            if (profileOption.equals("EDIT PHONE") && TextUtils.isEmpty(SharedPreferenceUtils.readString(getLocalActivity(), "phoneNumber", ""))) {
                popupItem.setName("ADD PHONE");
            }
            items.add(popupItem);
        }
        return items;
    }

    private void initObjects() {
        userImage.setImageResource(R.drawable.icon_vector_female_avatar);
        // Empties the user service's pending-deletion lists for addresses and occasions on every
        // init of this screen.
        getApp().getUserServices().getToBeDeletedAddressIds().clear();
        getApp().getUserServices().getToBeDeletedOccasionIds().clear();
        // The option list is computed now and passed in, so the popup shows these labels until it
        // is rebuilt.
        profileOptionsWindow = new CustomPopUpWindow(getLocalActivity(), getProfileOptions(), R.color.color_very_dark_gray_shade_two);
        profileOptionsWindow.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Compares the stored verified number with the number from the helper, ignoring case. A
     * different number goes to the service for verification. The same number gets a
     * same_phone_no_error toast and the bottom sheet in update mode.
     */
    private void linkPhoneNoToAccount(LoginUserRequestModel userRequestModel) throws JSONException {
        LogUtils.d("verified no " + SharedPreferenceUtils.readString(getLocalActivity(), "verified_no", ""));
        LogUtils.d("verified no " + userRequestModel.getPhoneNo());
        String verifiedNo = SharedPreferenceUtils.readString(getLocalActivity(), "verified_no", "");
        String phoneNo = userRequestModel.getPhoneNo();
        if (!verifiedNo.equalsIgnoreCase(phoneNo)) {
            ((BaseActivity) getLocalActivity()).showProgressDialog();
            // The response message is always toasted. On success both preference keys are set to
            // the new number, so setPhoneNumber then takes its verified branch; on failure the
            // update bottom sheet opens.
            getApp().getNewUserService().verifyOtpForExistingUserViaTruecaller(userRequestModel,
                    (status, errorCode, message, responseObject) -> {
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        AppUtils.showToast(getActivity(), message);
                        if (status) {
                            SharedPreferenceUtils.writeString(getLocalActivity(), "verified_no", userRequestModel.getPhoneNo());
                            SharedPreferenceUtils.writeString(getLocalActivity(), "phoneNumber", userRequestModel.getPhoneNo());
                            setPhoneNumber();
                        } else {
                            showUpdateOrVerifyNumberBottomSheet("", "", "");
                        }
                    });
        } else {
            AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.same_phone_no_error, userRequestModel.getPhoneNo()));
            showUpdateOrVerifyNumberBottomSheet("", "", "");
        }
    }

    /**
     * Every call schedules new fragment transactions for both frames, so calling it again after
     * the profile request replaces the embedded fragments.
     */
    public void setProfileInfo() {
        setProfileName();
        setProfilePic();
        setPhoneNumber();
        setEmailId();
        setFitCode();
        setChangePassword();
        OccasionsFragment occasionsFragment = new OccasionsFragment();
        occasionsFragment.setNoBottomPadding(true);
        ((BaseActivity) getLocalActivity()).fragmentTransaction(R.id.occasions_frame, occasionsFragment, false, 5);
        ((BaseActivity) getLocalActivity()).fragmentTransaction(R.id.address_frame, new UserAddressFragment(), false, 5);
        if (autoScroll) {
            // The 800 ms delay runs the scroll after the freshly added fragments have had time to
            // be placed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToAddressView();
                }
            }, 800);
        }
    }

    /**
     * The avatar follows the stored prefix, whose default is "Ms.", so a missing prefix gives the
     * female avatar. For logged_from values 1 or 2, it looks for <customerId>.jpg in the Facebook
     * SDK cache directory and records whether that file exists in is_profile_photo_present.
     */
    public void setProfilePic() {
        if (SharedPreferenceUtils.readString(FacebookSdk.getApplicationContext(), "prefix", "Ms.").equals("Ms.")) {
            userImage.setImageResource(R.drawable.icon_vector_female_avatar);
        } else {
            userImage.setImageResource(R.drawable.icon_vector_male_avatar2);
        }
        int loggedFrom = SharedPreferenceUtils.readInteger(FacebookSdk.getApplicationContext(), "logged_from", 0);
        if (loggedFrom == 1 || loggedFrom == 2) {
            String customerId = SharedPreferenceUtils.readString(FacebookSdk.getApplicationContext(), "customerId", "");
            File imgFile = new File(FacebookSdk.getCacheDir() + File.separator + customerId + ".jpg");
            if (imgFile.exists()) {
                SharedPreferenceUtils.writeBoolean(FacebookSdk.getApplicationContext(), "is_profile_photo_present", true);
                // Glide loads the file as a centre-cropped bitmap so the custom target below can
                // wrap it.
                Glide.with(userImage.getContext())
                        .asBitmap()
                        .load("file://" + imgFile.getAbsolutePath())
                        .apply(new RequestOptions().centerCrop())
                        .into(new BitmapImageViewTarget(userImage) {
                            @Override
                            public void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(userImage.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                userImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                SharedPreferenceUtils.writeBoolean(FacebookSdk.getApplicationContext(), "is_profile_photo_present", false);
            }
        }
    }

    /**
     * AppUtils.capitalize is given a null second argument; an absent name renders whatever it
     * returns for "".
     */
    private void setProfileName() {
        String userNameString = SharedPreferenceUtils.readString(getLocalActivity(), "user_name", "");
        userNameString = AppUtils.capitalize(userNameString, null);
        userName.setText(userNameString);
    }

    /**
     * Posts to the UI thread so service callbacks can call it, and returns if the fragment is no
     * longer added. With both numbers empty it shows a pink, letter-spaced "add phone" label that
     * is tappable. With only phoneNo it shows that number plus a verify label. With any verified
     * number it shows the verified number plus an update label.
     */
    private void setPhoneNumber() {
        getLocalActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded())
                    return;
                String phoneNo = SharedPreferenceUtils.readString(getLocalActivity(), "phoneNumber", "");
                String verifiedNo = SharedPreferenceUtils.readString(getLocalActivity(), "verified_no", "");
                if (AppUtils.isNullOrEmpty(phoneNo) && AppUtils.isNullOrEmpty(verifiedNo)) {
                    phoneNumberLayout.setVisibility(View.VISIBLE);
                    phoneNumber.setText(getLocalActivity().getResources().getString(R.string.add_phone_two));
                    phoneNumber.setTextColor(getLocalActivity().getResources().getColor(R.color.color_primary_pink));
                    phoneNumber.setOnClickListener(listener);
                    phoneNumber.setLetterSpacing(0.1f);
                    phoneVerify.setVisibility(View.GONE);
                } else if (AppUtils.isNullOrEmpty(verifiedNo) && !AppUtils.isNullOrEmpty(phoneNo)) {
                    phoneNumber.setText(phoneNo);
                    phoneNumberLayout.setVisibility(View.VISIBLE);
                    // Only the empty-state label keeps a click listener; in the other branches
                    // taps reach the listener through phoneVerify only.
                    phoneNumber.setOnClickListener(null);
                    phoneNumber.setTextColor(getLocalActivity().getResources().getColor(R.color.color_very_dark_gray_shade_two));
                    phoneNumber.setLetterSpacing(0);
                    phoneVerify.setText(getLocalActivity().getString(R.string.verify_number));
                    phoneVerify.setVisibility(View.VISIBLE);
                } else if (!AppUtils.isNullOrEmpty(verifiedNo)) {
                    phoneNumber.setText(verifiedNo);
                    phoneNumberLayout.setVisibility(View.VISIBLE);
                    phoneNumber.setOnClickListener(null);
                    phoneNumber.setTextColor(getLocalActivity().getResources().getColor(R.color.color_very_dark_gray_shade_two));
                    phoneNumber.setLetterSpacing(0);
                    phoneVerify.setText(getLocalActivity().getString(R.string.update_phone_no));
                    phoneVerify.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setEmailId() {
        String emailIdString = SharedPreferenceUtils.readString(getLocalActivity(), "user_email", "");
        emailId.setText(emailIdString);
    }

    /**
     * A stored fit profile swaps the take-quiz card for the summary card. The icon stays
     * INVISIBLE, keeping its space, until an image URL exists, and is then loaded at a dimen_60
     * square.
     */
    private void setFitCode() {
        if (((BaseActivity) getLocalActivity()).isCustomerFitProfileExist()) {
            takeQuizLayout.setVisibility(View.GONE);
            completedQuiz.setVisibility(View.VISIBLE);

            String bandSize = SharedPreferenceUtils.readString(getLocalActivity(), "fitcode_band_size", "");
            String cupSize = SharedPreferenceUtils.readString(getLocalActivity(), "fitcode_cup_size", "");
            String profileName = SharedPreferenceUtils.readString(getLocalActivity(), "fit_code_profile_name", "");
            String size = SharedPreferenceUtils.readString(getLocalActivity(), "fit_code_size", "");
            String profileImage = SharedPreferenceUtils.readString(getLocalActivity(), "fit_code_profile_image", "");
            mFitIcon.setVisibility(View.INVISIBLE);
            if (!AppUtils.isNullOrEmpty(profileImage) && getActivity() != null && isAdded()) {
                mFitIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(profileImage)
                        .apply(new RequestOptions()
                                .override((int) getLocalActivity().getResources().getDimension(R.dimen.dimen_60), (int) getLocalActivity().getResources().getDimension(R.dimen.dimen_60)))
                        .into(mFitIcon);
            }


            mFitCode.setVisibility(View.GONE);
            profileTypeSeperator.setVisibility(View.GONE);
            // The name line and separator are reset to GONE above and only reappear with a
            // non-empty profile name.
            if (!AppUtils.isNullOrEmpty(profileName)) {
                mFitCode.setVisibility(View.VISIBLE);
                userImage.setVisibility(View.VISIBLE);
                profileTypeSeperator.setVisibility(View.VISIBLE);
                mFitCode.setText(getLocalActivity().getString(R.string.fit_profile_code, profileName));
            }
            // The size line is always filled, even when fit_code_size is empty.
            mFitSize.setText(getLocalActivity().getString(R.string.recommended_bra_size, size));
            mCupAndBandSize.setVisibility(View.GONE);
            // Example: bandSize "34" with an empty cupSize keeps the band/cup line hidden; both
            // values are needed.
            if (!AppUtils.isNullOrEmpty(bandSize) && !AppUtils.isNullOrEmpty(cupSize)) {
                mCupAndBandSize.setVisibility(View.VISIBLE);
                mCupAndBandSize.setText(getLocalActivity().getString(R.string.recommended_band_cup_size_format, bandSize, cupSize));
            }

        } else {
            takeQuizLayout.setVisibility(View.VISIBLE);
            completedQuiz.setVisibility(View.GONE);
        }
    }


    private void setChangePassword() {
        // The default true means an absent key shows "change password" rather than "set password".
        boolean isPasswordLinked = SharedPreferenceUtils.readBoolean(getContext(), "is_password_linked_to_user_account", true);
        changePassword.setText(getLocalActivity().getString(isPasswordLinked ? R.string.change_password : R.string.set_password));
    }

    /**
     * The first call creates the dialog and attaches its listener. Later calls re-show it only
     * when it is not already added, so repeated taps cannot show it twice.
     */
    private void showChangePasswordDialog() {
        if (changePasswordDialogFragment == null) {
            changePasswordDialogFragment = ChangePasswordDialogFragment.newInstance(new Bundle());
            changePasswordDialogFragment.setDialogCloseListener(new ChangePasswordDialogFragment.DialogCloseListener() {
                @Override
                public void closed(boolean isPasswordChanged, boolean isPasswordAvailable) {

                    // On a change, both password flags are written and the label switches to
                    // change_password. isPasswordAvailable picks between the "changed" and "set"
                    // banner texts.
                    if (isPasswordChanged) {
                        SharedPreferenceUtils.writeBoolean(getContext(), "is_password_linked_to_user_account", true);
                        SharedPreferenceUtils.writeBoolean(getLocalActivity(), "is_password_changed", true, true);
                        LogUtils.d("isPasswordChanged" + SharedPreferenceUtils.readBoolean(getLocalActivity(), "is_password_changed", false, true));
                        errorOrSuccessMessage.setVisibility(View.VISIBLE);
                        errorOrSuccessMessage.setText(isPasswordAvailable ? "Your password has been changed successfully. Use your new password to login next time." : "Your password has been set successfully . Use your new password to login next time.");
                        AnalyticsManager.myProfileEdited(FacebookSdk.getApplicationContext(), AnalyticsModel.ProfileInfoChanged.PASSWORD);
                        changePassword.setText(getString(R.string.change_password));
                    }
                }
            });
            changePasswordDialogFragment.show(getLocalActivity().getSupportFragmentManager(),
                    changePasswordDialogFragment.getTag());
        } else {
            if (!changePasswordDialogFragment.isAdded()) {
                changePasswordDialogFragment.show(getLocalActivity().getSupportFragmentManager(),
                        changePasswordDialogFragment.getTag());

            }

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends mProfileCount on every pause, so one visit that pauses more than once reports the
        // same count each time.
        AnalyticsManager.myProfileViewed(getApp(), mProfileCount);
    }

    /**
     * Registers a one-shot pre-draw listener. It removes itself before running the task and
     * returns true so the pending frame still draws, which means the task sees a laid-out view.
     */
    public static void runJustBeforeBeingDrawn(final View view, final Runnable runnable) {
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }


    private void scrollToAddressView() {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        // Waiting for pre-draw gives addressFrame a real layout position, so getTop() below is not
        // still 0 from before layout.
        runJustBeforeBeingDrawn(addressFrame, new Runnable() {
            @Override
            public void run() {

                profileNestedScrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                // getTop() is relative to the scroll view's child container, which gives the
                // scroll offset that brings the address frame to the top.
                int targetScrollPosition = addressFrame.getTop();
                profileNestedScrollView.setScrollY(targetScrollPosition);
                // The nested scroll is started before these dispatches and stopped after them.
                // Nested-scrolling parents only receive dispatches during an active nested scroll,
                // and here they are told the whole target offset was scrolled and left unconsumed.
                profileNestedScrollView.dispatchNestedPreScroll(0, targetScrollPosition, null, null);
                profileNestedScrollView.dispatchNestedScroll(0, 0, 0, targetScrollPosition, null);
                profileNestedScrollView.stopNestedScroll();
            }
        });


    }


    /**
     * An inner, non-static class, because it reads colours and sizes through the enclosing
     * fragment's getLocalActivity().
     */
    public class StripView extends View {
        public Paint paint;

        public StripView(Context context) {
            super(context);
            init();
        }

        private void init() {
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(getLocalActivity(), R.color.color_primary_pink));
            // A stroke dimen_16 pixels wide gives the band its thickness; anti-aliasing is off.
            paint.setStrokeWidth(getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_16));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(false);


            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Diagonal strip across the top-left corner
            canvas.drawLine(getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_70),
                    -getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_12),
                    -getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_12),
                    getLocalActivity().getResources().getDimensionPixelSize(R.dimen.dimen_70),
                    paint);
            super.onDraw(canvas);
        }

    }

    /**
     * show_update_number is false only for a stored but unverified number. Example: verifiedNo ""
     * with phoneNo "" gives true (update), while any non-empty verifiedNo also gives true.
     */
    private void showUpdateOrVerifyNumberBottomSheet(String verifiedNo, String phoneNo, String userPhoneNo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_update_number", (!AppUtils.isNullOrEmpty(verifiedNo) || (AppUtils.isNullOrEmpty(verifiedNo) && AppUtils.isNullOrEmpty(phoneNo))));
        bundle.putInt("requestCode", 47);
        bundle.putString("user_phone_no", userPhoneNo);
        ((BaseActivity) getLocalActivity()).showPhoneNumberVerificationBottomSheet(bundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback = null;
        }
    }
}
