/*
 * Hosts the home screen list. It binds a RecyclerView and passes it to the app's HomeDataServices
 * on create, start, resume and destroy. In onAttach it registers itself as that service's view, so
 * the service can call back homeDataLoaded, retry and the progress-dialog methods. Those callbacks
 * become main-looper messages and run only while mHandler and mActivity are still set. A scroll
 * listener, added in onResume and removed in onPause, keeps the top banner auto-scrolling only
 * while the banner is fully visible. Section requests made before the data arrives are held in
 * sectionCode and replayed by homeDataLoaded, and a logged-in user with no stored verified number
 * may be offered phone verification one second after resume, at most once per stored interval.
 */
package com.daltaro.consumer.app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.CountdownTimerBaseFrgament;
import com.daltaro.consumer.app.RecyclerViewScrollListener;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.recyclerview.CustomLinearLayoutManger;
import com.daltaro.consumer.app.login.ui.callbacks.TruecallerCallback;
import com.daltaro.consumer.app.login.util.TrueCallerHelper;
import com.daltaro.consumer.service.HomeDataServices;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.Calendar;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class HomeFragment extends CountdownTimerBaseFrgament implements HomeDataServices.HomeFragmentView {
    /**
     * Message codes for mHandler. retry, showProgressDialog and dismissProgressDialog send them,
     * and handleMessage dispatches on them.
     */
    public final int RETRY = 400;
    public final int SHOW_PROGRESS_DIALOG = 401;
    public final int DISMISS_PROGRESS_DIALOG = 402;
    public AppCompatActivity mActivity = null;
    /**
     * Bound to the looper of the thread that builds the fragment. It carries only the delayed
     * phone-verification check, and onDestroy drops its pending callbacks.
     */
    public Handler handler = new Handler();

    /**
     * Set once homeDataLoaded runs. goToLink reads it to choose between scrolling now and
     * deferring the request.
     */
    public boolean homeLoaded;
    /**
     * True between onResume and onPause or onStop. The delayed verification check reads it so that
     * no sheet opens after the screen has left the foreground.
     */
    public boolean isViewInForeGround = false;

    /**
     * Becomes the base class's countdown view in initObjects, which starts it hidden.
     */
    @Nullable
    @BindView(R.id.clock_down_timer)
    public CustomTextView clockDownTime;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    public RecyclerViewScrollListener mRecyclerViewScrollListener;
    /**
     * Posts to the main looper, so dialog and snackbar work runs on the UI thread whichever thread
     * calls the service callbacks.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once onDestroy has nulled mHandler and mActivity, messages still in the queue are
            // dropped here instead of touching a gone activity.
            if (mHandler == null || mActivity == null) return;

            switch (msg.what) {
                case RETRY:
                    // arg1 carries the error code and obj carries the message, as packed by retry.
                    showErrorSnackBarLayout(msg.arg1, (String) msg.obj);
                    break;
                case SHOW_PROGRESS_DIALOG:
                    ((BaseActivity) mActivity).showProgressDialog();
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    ((BaseActivity) mActivity).dismissProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public Unbinder mUnbinder = null;

    /**
     * Pending section type, where -1 means none. goToLink stores it while home data is not loaded,
     * and homeDataLoaded consumes it and resets it.
     */
    public int sectionCode = -1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d("Lifecycle Home Fragment onCreateView");
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("Lifecycle Home Fragment onViewCreated");

        // The root view persists across view re-creation, so binding and setup run only the first
        // time. The service's onCreate below still runs every time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;

            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }

        getApp().getHomeDataServices().onCreate(mRecyclerView, mActivity);
    }

    private void init() {
        initObjects();
    }

    private void initObjects() {
        countDownTimerTv = clockDownTime;
        countDownTimerTv.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManger(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewScrollListener = new RecyclerViewScrollListener(mActivity, new RecyclerViewScrollListener.ScrollListenerCallback() {
            @Override
            public void onMoved(int dx, int dy) {
                // Acts only when adapter position 0 is laid out and holds the banner holder.
                if (mRecyclerView.findViewHolderForAdapterPosition(0) != null && mRecyclerView.findViewHolderForAdapterPosition(0) instanceof HomeAdapter.BannerViewHolder) {
                    HomeAdapter.BannerViewHolder innerViewHolder = (HomeAdapter.BannerViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
                    if (innerViewHolder == null) return;
                    if (mRecyclerView.getLayoutManager() != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        int firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                        // While the banner is fully visible, auto-scroll follows the stored flag
                        // and duration (default 5000 ms). When the banner is partly visible or
                        // hidden, auto-scroll is stopped.
                        if (firstVisibleItemPosition == 0) {
                            boolean isScrollTimerStarted = SharedPreferenceUtils.
                                    readBoolean(getLocalActivity(), "is_scroll_active", false, true);
                            int scrollTimer = SharedPreferenceUtils.
                                    readInteger(getLocalActivity(), "scroll_duration", 5000, true);
                            LogUtils.d("scroll active : " + isScrollTimerStarted);
                            LogUtils.d("scroll duration:" + scrollTimer);
                            if (isScrollTimerStarted) {
                                // Stopping before starting makes each qualifying scroll event
                                // restart auto-scroll with the current duration.
                                innerViewHolder.rvMainBannerAdapter.stopAutoScrolling();
                                innerViewHolder.rvMainBannerAdapter.startAutoScrolling(scrollTimer);
                            } else {
                                innerViewHolder.rvMainBannerAdapter.stopAutoScrolling();
                            }
                        } else {
                            innerViewHolder.rvMainBannerAdapter.stopAutoScrolling();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isViewInForeGround = true;
        LogUtils.d("Lifecycle Home Fragment onResume");
        // The service's onCreate is called here as well as in onViewCreated, and then its onResume
        // is called.
        getApp().getHomeDataServices().onCreate(mRecyclerView, mActivity);
        getApp().getHomeDataServices().onResume(mRecyclerView);
        // The listener is added here and removed in onPause, so it is registered once per visible
        // period. It is null after onDestroyView, and then this step is skipped.
        if (mRecyclerViewScrollListener != null) {
            mRecyclerView.addOnScrollListener(mRecyclerViewScrollListener);
        }
        verifyUserPhoneNo();
    }

    @Override
    public void onPause() {
        super.onPause();
        isViewInForeGround = false;
        LogUtils.d("Lifecycle Home Fragment onPause");
        if (mRecyclerViewScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mRecyclerViewScrollListener);
        }
    }

    /**
     * Consumes a section request deferred by goToLink. For example, goToLink(5) before loading
     * stores 5, and this call then scrolls to type 5 and resets sectionCode to -1.
     */
    @Override
    public void homeDataLoaded() {
        AnalyticsManager.homePageViewed(getActivity());
        homeLoaded = true;
        if (sectionCode != -1) {
            scrollToSection(sectionCode);
            sectionCode = -1;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("Lifecycle Home Fragment onStart");
        getApp().getHomeDataServices().onStart(mRecyclerView);
    }

    @Override
    public void onStop() {
        super.onStop();
        isViewInForeGround = false;
        LogUtils.d("Lifecycle Home Fragment onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("Lifecycle Home Fragment onDestroyView");
        if (mRecyclerView != null) {
            // Unregisters the listener and drops it, and onResume does not add it back while it is
            // null.
            mRecyclerView.removeOnScrollListener(mRecyclerViewScrollListener);
            mRecyclerViewScrollListener = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("Lifecycle Home Fragment onDestroy");
        // With the handler nulled, later retry and dialog calls send nothing, and handleMessage
        // drops any messages still queued.
        mHandler = null;
        if (mRecyclerView != null) {
            // The service is told first, and then the list's pool, views, layout manager and
            // adapter are cleared.
            getApp().getHomeDataServices().onDestroy(mRecyclerView);
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.removeAllViews();
            mRecyclerView.removeAllViewsInLayout();
            mRecyclerView.setLayoutManager(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mUnbinder != null) {
            // Clears mRecyclerView and clockDownTime through the binding. mUnbinder is nulled so
            // it is never unbound a second time, which would throw.
            mUnbinder.unbind();
            mUnbinder = null;
        }

        if (handler != null) {
            // Cancels a phone-verification check that is still waiting out its one-second delay.
            handler.removeCallbacksAndMessages(null);
        }

        if (callback != null) {
            callback = null;
        }

        mActivity = null;
    }

    @Override
    public void retry(int errorCode, String errorMsg) {
        // The dismiss message is queued ahead of RETRY, so on the main looper the dialog closes
        // before the snackbar appears.
        dismissProgressDialog();
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = RETRY;
            msg.arg1 = errorCode;
            msg.obj = errorMsg;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void showProgressDialog() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = SHOW_PROGRESS_DIALOG;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = DISMISS_PROGRESS_DIALOG;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.d("Lifecycle Home Fragment onAttach");
        // The host must be an AppCompatActivity, and handleMessage further casts it to
        // BaseActivity.
        mActivity = (AppCompatActivity) context;
        // Registers this fragment as the view that the home data service reports to.
        getApp().getHomeDataServices().setHomeFragmentPresenter(this);
    }

    private void showErrorSnackBarLayout(int reqCode, String errorMessage) {
        // The snackbar's retry action asks the service to fetch the home data again.
        showErrorSnackBarLayout(reqCode, errorMessage, new BaseActivity.IRetryListener() {
            @Override
            public void retry() {
                getApp().getHomeDataServices().getHomeData();
            }
        });
    }

    /**
     * Receives the TrueCallerHelper result. A profile is linked to the account, an error falls
     * back to the verification sheet with no number, and a failure does nothing.
     */
    public TruecallerCallback callback = new TruecallerCallback() {
        @Override
        public void onSuccuss(@NotNull LoginUserRequestModel loginUserRequestModel) throws JSONException {
            linkPhoneNoToAccount(loginUserRequestModel);
        }

        @Override
        public void onFailure(@NotNull String message) {

        }

        @Override
        public void onError(@NotNull String error) {
            showUpdateOrVerifyNumberBottomSheet("", "");
        }
    };

    /**
     * Links the number only if it differs, ignoring case, from the stored verified_no. The
     * service's message is toasted whatever the outcome, and on success the number is stored, so
     * later resumes skip the prompt. A number equal to the stored one shows an error toast and
     * then the empty verification sheet.
     */
    private void linkPhoneNoToAccount(LoginUserRequestModel loginUserRequestModel) throws JSONException {
        String verified_no = SharedPreferenceUtils.readString(getLocalActivity(), "verified_no", "");
        if (!verified_no.equalsIgnoreCase(loginUserRequestModel.getPhoneNo())) {
            showProgressDialog();
            getApp().getNewUserService().verifyOtpForExistingUserViaTruecaller(loginUserRequestModel, (success, errorCode, errorMsg, data) -> {
                dismissProgressDialog();
                AppUtils.showToast(getLocalActivity(), errorMsg);
                if (success) {
                    SharedPreferenceUtils.writeString(getLocalActivity(), "verified_no", loginUserRequestModel.getPhoneNo());
                } else {
                    showUpdateOrVerifyNumberBottomSheet("", "");
                }
            });
        } else {
            AppUtils.showToast(getLocalActivity(), getResources().getString(R.string.same_phone_no_error, loginUserRequestModel.getPhoneNo()));
            showUpdateOrVerifyNumberBottomSheet("", "");
        }
    }

    private void verifyUserPhoneNo() {
        // Runs one second after resume. Login and foreground are checked again when it fires,
        // since the user may have left or logged out in the meantime.
        if (isUserLoggedIn()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isUserLoggedIn() && isViewInForeGround) {
                        String verifiedNo = SharedPreferenceUtils.readString(getLocalActivity(), "verified_no", "");
                        // Only users with no stored verified number are prompted, so inside this
                        // branch verifiedNo is always empty.
                        if (AppUtils.isNullOrEmpty(verifiedNo)) {
                            String profilePhNumber = SharedPreferenceUtils.readString(getLocalActivity(), "phoneNumber", "");
                            Bundle bundle = new Bundle();

                            boolean showTruecallerPopup = false;
                            int lastShownDaysDiff = SharedPreferenceUtils.readInteger(getLocalActivity(), "is_last_popup_shown_is_greater_then_thershold_days", 15, true);
                            long nextDateToShowPopUpMs = SharedPreferenceUtils.readLong(getLocalActivity(), "last_ph_no_verification_date", 0L, true);

                            // Because verifiedNo is empty here, this is true exactly when the
                            // profile has no phone number either.
                            if (AppUtils.isNullOrEmpty(verifiedNo) && AppUtils.isNullOrEmpty(profilePhNumber)) {
                                showTruecallerPopup = true;
                            }

                            // Rate limit. The stored date defaults to 0, so the first check
                            // passes, and each pass stores now plus the threshold days (default
                            // 15). For example, a pass today sets the next allowed date fifteen
                            // days ahead, so a resume five days later shows nothing.
                            if (System.currentTimeMillis() >= nextDateToShowPopUpMs) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.DAY_OF_MONTH, lastShownDaysDiff);
                                SharedPreferenceUtils.writeLong(getLocalActivity(), "last_ph_no_verification_date", calendar.getTimeInMillis(), true);

                                if (showTruecallerPopup) {
                                    TrueCallerHelper trueCallerHelper = new TrueCallerHelper();
                                    trueCallerHelper.initTrueCallerSdk(getLocalActivity(), 3);
                                    // Without the app installed, the sheet is shown instead with
                                    // the same arguments.
                                    if (trueCallerHelper.isTrueCallerAppInstalledOnDevice()) {
                                        trueCallerHelper.setCallback(callback);
                                        trueCallerHelper.getUserProfileFromTrueCaller(getLocalActivity());
                                    } else {
                                        showUpdateOrVerifyNumberBottomSheet(verifiedNo, profilePhNumber);
                                    }
                                } else {
                                    showUpdateOrVerifyNumberBottomSheet(verifiedNo, profilePhNumber);
                                }
                            }
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * show_update_number is false only when verifiedNo is empty and the profile number is not. The
     * number passed is verifiedNo if it is set, else the profile number. For example, ("", "")
     * gives true with an empty number, and ("", non-empty) gives false with the profile number.
     * The host must be a BaseActivity.
     */
    private void showUpdateOrVerifyNumberBottomSheet(String verifiedNo, String profilePhNumber) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_update_number", !AppUtils.isNullOrEmpty(verifiedNo) || (AppUtils.isNullOrEmpty(verifiedNo) && AppUtils.isNullOrEmpty(profilePhNumber)));
        bundle.putString("user_phone_no", AppUtils.isNullOrEmpty(verifiedNo) ? profilePhNumber : verifiedNo);
        bundle.putInt("requestCode", 46);
        ((BaseActivity) getLocalActivity()).showPhoneNumberVerificationBottomSheet(bundle);
    }

    /**
     * This scrolls to the first widget whose type matches, using its map key as the position. It
     * does nothing if no widget matches. The scroll is posted 100 ms later, and it is skipped if
     * the activity is gone by then.
     */
    public void scrollToSection(int sectionType) {
        for (Map.Entry<Integer, CategoryWidget> entry : getApp().getHomeDataServices().getHomeContent().entrySet()) {
            if (entry.getValue() instanceof CategoryWidget) {
                if (entry.getValue().getWidgetType() == sectionType) {
                    final int scrollToPosition = entry.getKey();
                    // Ends the search if the list is already gone, as it is after onDestroy.
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                            if (!(manager instanceof LinearLayoutManager) || mActivity == null) return;
                            ActionBar ab = mActivity.getSupportActionBar();
                            int actionBarHeight = 0;
                            if (ab != null) {
                                actionBarHeight = ab.getHeight();
                            }
                            // The action bar height is used as the offset so the section top sits
                            // just below the action bar.
                            ((LinearLayoutManager) manager).scrollToPositionWithOffset(scrollToPosition, actionBarHeight);
                        }
                    }, 100);
                    break;
                }
            }
        }
    }

    public void goToLink(int sectionCode) {
        // Scrolls now only once data is loaded; otherwise the code is kept for homeDataLoaded.
        // Passing -1 before loading clears any pending request.
        if (homeLoaded && sectionCode != -1) {
            scrollToSection(sectionCode);
        } else {
            this.sectionCode = sectionCode;
        }
    }

    /**
     * Public entry that delegates to the base class's setUpPreOrPostMessageTimer.
     */
    public void setTimer() {
        setUpPreOrPostMessageTimer();
    }
}
