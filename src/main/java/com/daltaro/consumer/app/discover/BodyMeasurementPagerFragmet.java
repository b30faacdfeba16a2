/*
 * Runs a paged flow of body measurement questions (underbust, overbust and hip) and, once the last
 * page is answered, sends the three values to the discover service to get a recommended size. Each
 * page is a BodyProfileMeasurementFragment that reports its input through onOptionSelected. That
 * method validates the value against thresholds from the service, stores it, and then either
 * advances the pager or shows an error. The question list lives in the shared discover service:
 * init prepares it, the adapter reads it and onDestroy clears it. When the flow is opened from
 * fitting settings, starting values come from the recommended question, the page count can drop to
 * two, and results are written back to that question before the target listener is told to move
 * on; otherwise the result opens a new fragment with the values.
 */
package com.daltaro.consumer.app.discover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.analytics.LocalyticsHelper;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.MeasurementThershold;
import com.daltaro.consumer.service.model.fitcode.ZBodyMeasurementQuestion;
import com.daltaro.consumer.service.model.fitcode.ZQuestion;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class BodyMeasurementPagerFragmet extends BaseFragment implements BodyProfileMeasurementFragment.IOptionSelectedListener, IBackListner {
    public View rootView;
    public ViewPagerAdapter mPagerAdapter;
    public ViewPager mQuestionViewPager;
    public IDiscoverOptionSelectedListener mIOptionSelectedListener;
    /**
     * Page count that the adapter reports, and the index past the last page that moveNextQuestion
     * checks. initObjects sets it to 2 or to the size of the question list.
     */
    public int viewPagerSize = 0;
    /**
     * Filled by the validate methods and shown by setErrorMessage. Each validation resets it to
     * empty first.
     */
    public String ErrorMessage = "";
    /**
     * Parsed page answers, or values seeded from the recommended question. getData sends all three
     * together.
     */
    public int underBustMeasurement = 0;
    public int overBustMeasurement = 0;
    public int hipMeasurement = 0;
    public TextView ErrorTextView;
    public EditText UserEnteredValueEditText;
    public View currentView = null;
    public ZQuestion zQuestion;
    public Bundle mBundle = null;
    public String userComingFrom = "";
    /**
     * Inclusive bounds used by the validators. They stay 0 until getThresholdMeasurement finds
     * cached thresholds, so until then only the value 0 passes validation.
     */
    public int BAND_MIN_VALUE = 0;
    public int BAND_MAX_VALUE = 0;
    public int CUP_MIN_VALUE = 0;
    public int CUP_MAX_VALUE = 0;
    public int HIP_MIN_VALUE = 0;
    public int HIP_MAX_VALUE = 0;
    public static final String BANDSIZE = "BANDSIZE";
    public static final String CUPSIZE = "CUPSIZE";
    public static final String HIPSIZE = "HIPSIZE";
    /**
     * Static, so every instance shares it. onResume consumes it once by jumping to the first page
     * and setting it back to false.
     */
    public static boolean moveToFirstPage = false;

    /**
     * Without arguments, userComingFrom becomes empty, and initObjects treats that as the normal
     * flow with all measurements at 0.
     */
    private void getBundleParameters() {
        this.mBundle = getArguments();
        if (mBundle != null) {
            zQuestion = mBundle.getParcelable("recommendedQuestion");
            userComingFrom = mBundle.getString("user_coming_from");
        } else {
            userComingFrom = "";
            underBustMeasurement = 0;
            overBustMeasurement = 0;
            hipMeasurement = 0;
        }
    }

    /**
     * Copies the six bounds from the thresholds cached in the service. When none are cached, the
     * host activity is asked to fetch them with false and the arguments, and the bounds here stay
     * unchanged.
     */
    private void getThresholdMeasurement() {
        MeasurementThershold measurmentThershold = getApp().getDiscoverServices().getBraMeasurementThersholds();
        if (measurmentThershold != null) {
            BAND_MAX_VALUE = measurmentThershold.getMaxBandValue();
            BAND_MIN_VALUE = measurmentThershold.getMinBandValue();
            CUP_MAX_VALUE = measurmentThershold.getMaxCupValue();
            CUP_MIN_VALUE = measurmentThershold.getMinCupValue();
            HIP_MIN_VALUE = measurmentThershold.getMinHipSize();
            HIP_MAX_VALUE = measurmentThershold.getMaxHipSize();
        } else {
            ((BaseActivity) getLocalActivity()).getSizeThersholdValues(false, mBundle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getTargetFragment can be null, and casting null gives null with no exception. The
        // listener is therefore null in that case as well as when the cast fails.
        try {
            mIOptionSelectedListener = (IDiscoverOptionSelectedListener) getTargetFragment();
        } catch (ClassCastException e) {
            LogUtils.v("Casting the activity as a IDiscoverOptionSelectedListener  failed" + e);
            mIOptionSelectedListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, so init runs only on
        // the first inflate. A reused view is first detached from its old parent, because a view
        // can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bodyprofile_measurement_pager,
                    container, false);
            init();
        } else if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        hideToolBar();
        return rootView;
    }

    public void init() {
        // Order matters here: arguments are read before initObjects uses userComingFrom and
        // zQuestion, and the pager is found before listeners are attached to it.
        getBundleParameters();
        /*prepare question list*/
        getApp().getDiscoverServices().prepareBodyProfileQuestionList();
        initViews();
        initListeners();
        initObjects();
        getThresholdMeasurement();
        ((DiscoverStartActivity) getLocalActivity()).setOnBackPressedListner(this);
    }

    /**
     * initialize views
     */
    public void initViews() {
        mQuestionViewPager = rootView.findViewById(R.id.viewpager);

    }

    /**
     * initialize listeners
     */
    public void initListeners() {
        mQuestionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the selected page's view among the pager's children by its position. It
                // does nothing when no child exists at that index.
                currentView = mQuestionViewPager.getChildAt(mQuestionViewPager.getCurrentItem());
                if (currentView != null) {
                    UserEnteredValueEditText = currentView.findViewById(R.id.measurement_user_input);

                    // After 200 ms, sends a synthetic down and up touch at (0,0) to the page's
                    // input to focus it, then moves the cursor to the end of the existing text.
                    new Handler().postDelayed(() -> {
                        MotionEvent evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
                        UserEnteredValueEditText.dispatchTouchEvent(evt);
                        evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
                        UserEnteredValueEditText.dispatchTouchEvent(evt);
                        UserEnteredValueEditText.setSelection(UserEnteredValueEditText.getText().length());
                    }, 200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * initialize and set objects like adapter etc
     */
    public void initObjects() {
        /*check for question list not empty*/
        if (getApp().getDiscoverServices().getZBodyMeasurmentQuestionsList().size() <= 0) {
            // The shared list can be empty, for example after an earlier instance's onDestroy
            // cleared it, so it is prepared again here.
            getApp().getDiscoverServices().prepareBodyProfileQuestionList();
        }
        /*if user coming from fitting settings*/
        if (!(AppUtils.isNullOrEmpty(userComingFrom)) && userComingFrom.equalsIgnoreCase("discovery_settings_fitting")) {
            // From fitting settings, the first three measurement questions supply band, cup and
            // hip values in that order. With fewer than three, the measurements keep their current
            // values.
            if (zQuestion.getMeasurementQuestions().size() > 2) {
                underBustMeasurement = zQuestion.getMeasurementQuestions().get(0).getQuestionObjectValue();
                overBustMeasurement = zQuestion.getMeasurementQuestions().get(1).getQuestionObjectValue();
                hipMeasurement = zQuestion.getMeasurementQuestions().get(2).getQuestionObjectValue();
            }
            // Example: type 1 gives two pages (underbust and overbust), so answering page 1 calls
            // getData with the hip value taken from the question. Any other type shows every
            // question in the list.
            if (zQuestion.getQuestionType() == 1) {
                viewPagerSize = 2; // Display the BandSize and CupSize
            } else {
                viewPagerSize = getApp().getDiscoverServices().getZBodyMeasurmentQuestionsList().size();
            }

        } else {
            underBustMeasurement = 0;
            overBustMeasurement = 0;
            hipMeasurement = 0;
            viewPagerSize = getApp().getDiscoverServices().getZBodyMeasurmentQuestionsList().size(); //all the questions to create breast profile.
        }
        // With 3 pages the limit is 2, so all page fragments stay created beside the current one.
        mQuestionViewPager.setOffscreenPageLimit(viewPagerSize - 1);
        // The adapter is built on the activity's fragment manager, not a child manager of this
        // fragment.
        mPagerAdapter = new ViewPagerAdapter(getLocalActivity().getSupportFragmentManager(), getApp().getDiscoverServices().getZBodyMeasurmentQuestionsList());
        mQuestionViewPager.setAdapter(mPagerAdapter);

        // The first page is tagged here because the page listener tags nothing. Later tags come
        // from tagScreenForLocalytics.
        LocalyticsHelper.tagScreen("Fitcode Underbust");
        // For type 2 from fitting settings, the pager jumps to its last page after 300 ms, for
        // example page 2 of 3.
        if (!(AppUtils.isNullOrEmpty(userComingFrom)) && userComingFrom.equalsIgnoreCase("discovery_settings_fitting") && zQuestion.getQuestionType() == 2) {
            /*Here adding handler to access user input edit text after some delay view pager will be initialised properly */
            new Handler().postDelayed(() -> {
                mQuestionViewPager.setCurrentItem(viewPagerSize - 1);
            }, 300);
        }
    }

    @Override
    public void onOptionSelected(String value) {
        AnalyticsModel.FitcodeEvents fitcodeEvent = AnalyticsModel.FitcodeEvents.FITCODE_UNDERBUST_MEASUREMENT_PROVIDED;
        boolean isValid = false;
        currentView = mQuestionViewPager.getChildAt(mQuestionViewPager.getCurrentItem());
        currentView = mQuestionViewPager.getFocusedChild();
        AppUtils.dismissKeyboard(getLocalActivity(), currentView);
        ErrorTextView = currentView.findViewById(R.id.error_message);
        UserEnteredValueEditText = currentView.findViewById(R.id.measurement_user_input);
        TextView measurement_title = currentView.findViewById(R.id.measurement_title);
        LogUtils.d("current screen" + measurement_title.getText() + "" + mQuestionViewPager.getCurrentItem());
        // Example: on page 0 with "34" and band bounds 28 to 44, the value passes,
        // underBustMeasurement becomes 34 and the pager moves to page 1.
        switch (mQuestionViewPager.getCurrentItem()) {
            case 0:
                fitcodeEvent = AnalyticsModel.FitcodeEvents.FITCODE_UNDERBUST_MEASUREMENT_PROVIDED;
                isValid = validateUnderBust(value);
                if (isValid) {
                    underBustMeasurement = Integer.parseInt(value);
                    moveNextQuestion();
                } else {
                    setErrorMessage();
                }
                break;
            case 1:
                fitcodeEvent = AnalyticsModel.FitcodeEvents.FITCODE_OVERBUST_MEASUREMENT_PROVIDED;
                isValid = validateOverBust(value);
                if (isValid) {
                    overBustMeasurement = Integer.parseInt(value);
                    moveNextQuestion();
                } else {
                    setErrorMessage();
                }
                break;
            case 2:
                fitcodeEvent = AnalyticsModel.FitcodeEvents.FITCODE_HIP_MEASUREMENT_PROVIDED;
                isValid = validateHip(value);
                if (isValid) {
                    hipMeasurement = Integer.parseInt(value);

                    moveNextQuestion();
                } else {
                    setErrorMessage();
                }
                break;
        }
        // Sent whatever the outcome, with the raw value. For a page index outside 0 to 2, no
        // validator runs, so the underbust event goes out with isValid false.
        AnalyticsManager.fitcodeEvent(getContext(), fitcodeEvent, value, isValid);
    }

    private void tagScreenForLocalytics() {
        // Tags the screen name for the page now shown. moveNextQuestion and moveBack call this
        // after changing pages.
        switch (mQuestionViewPager.getCurrentItem()) {
            case 0:
                LocalyticsHelper.tagScreen("Fitcode Underbust");
                break;
            case 1:
                LocalyticsHelper.tagScreen("Fitcode Overbust");
                break;
            case 2:
                LocalyticsHelper.tagScreen("Fitcode Hip");
                break;
        }
    }

    /**
     * Null or empty input gives false with the empty-value message. Otherwise the parsed value is
     * checked against the band bounds. Example: bounds 28 to 44 and "45" give false, with "28" and
     * "44" in the message.
     */
    private Boolean validateUnderBust(String value) {
        boolean isValid = true;
        ErrorMessage = "";
        if (AppUtils.isNullOrEmpty(value)) {
            isValid = false;
            ErrorMessage = getLocalActivity().getString(R.string.underbust_empty_size_error_msg);
        } else if (!intervallContains(BAND_MIN_VALUE, BAND_MAX_VALUE, Integer.parseInt(value))) {
            isValid = false;
            ErrorMessage = getLocalActivity().getString(R.string.underbust_measurement_size_error, "" + BAND_MIN_VALUE, "" + BAND_MAX_VALUE);
        }
        return isValid;
    }

    /**
     * Same steps as validateUnderBust, but with the cup bounds and the overbust messages.
     */
    private Boolean validateOverBust(String value) {
        boolean isValid = true;
        ErrorMessage = "";
        if (AppUtils.isNullOrEmpty(value)) {
            isValid = false;
            ErrorMessage = getLocalActivity().getString(R.string.overbust_empty_size_error_msg);
        } else if (!intervallContains(CUP_MIN_VALUE, CUP_MAX_VALUE, Integer.parseInt(value))) {
            isValid = false;
            ErrorMessage = getLocalActivity().getString(R.string.overbust_measurement_size_error, "" + CUP_MIN_VALUE, "" + CUP_MAX_VALUE);
        }
        return isValid;
    }

    /**
     * Same steps as validateUnderBust, but with the hip bounds and the hip messages.
     */
    private Boolean validateHip(String value) {
        boolean isValid = true;
        ErrorMessage = "";
        if (AppUtils.isNullOrEmpty(value)) {
            isValid = false;
            ErrorMessage = getLocalActivity().getString(R.string.hip_empty_size_error_msg);
        } else if (!intervallContains(HIP_MIN_VALUE, HIP_MAX_VALUE, Integer.parseInt(value))) {
            isValid = false;
            ErrorMessage = getLocalActivity().getString(R.string.hip_measurement_size_error, "" + HIP_MIN_VALUE, "" + HIP_MAX_VALUE);
        }
        return isValid;
    }

    public boolean intervallContains(int min, int max, int value) {
        // Both ends are inclusive: with 28 and 44, the values 28 and 44 pass, while 27 and 45
        // fail.
        return value >= min && value <= max;
    }

    /**
     * set error message and change edit color and ui
     */
    public void setErrorMessage() {
        // Relies on the views stored by the latest onOptionSelected and the message from the
        // latest validation, so it must run after both.
        AppUtils.setErrorTextStyle(getLocalActivity(), ErrorMessage, ErrorTextView, UserEnteredValueEditText, View.GONE, R.drawable.single_bottom_red_stroke_bg);
    }

    /**
     * move to next question in viewpager
     */
    public void moveNextQuestion() {
        // Example with 3 pages: from page 0 or 1 the pager advances one page with animation. On
        // page 2 all answers are in, and getData(false) requests the size.
        if (mQuestionViewPager.getCurrentItem() != viewPagerSize - 1) {
            mQuestionViewPager.setCurrentItem(mQuestionViewPager.getCurrentItem() + 1, true);
            LogUtils.d("Question No " + mQuestionViewPager.getCurrentItem());
            tagScreenForLocalytics();
        } else {
            /*Get Data when all the question is answred by user*/
            getData(false);
        }
    }

    /**
     * for back arrow button click event
     */
    public void moveToPreviousQuestion() {
        // With any entry point set and a question type other than 1, back leaves the pager at
        // once. Otherwise moveBack steps through the pages.
        if (!userComingFrom.equalsIgnoreCase("") && zQuestion.getQuestionType() != 1) {
            popBackStack();
        } else {
            moveBack();
        }
    }

    /**
     * callback for moveback
     */
    @Override
    public void popFragment() {
        // Back on the first page with the user_edited_value preference set shows the host
        // activity's dialog when the host is a DiscoverStartActivity. Every other case steps back
        // through moveBack.
        if (mQuestionViewPager.getCurrentItem() == 0 && SharedPreferenceUtils.readBoolean(getLocalActivity(), "user_edited_value", false)) {
            if (getActivity() != null && getActivity() instanceof DiscoverStartActivity) {
                ((DiscoverStartActivity) getActivity()).showDialog();
            } else {
                moveBack();
            }
        } else {
            moveBack();
        }
    }

    public void moveBack() {
        // From fitting settings on page 2, back leaves the pager instead of going to page 1. The
        // keyboard is hidden first, and any exception while finding the input is printed so the
        // pop still happens.
        if (!AppUtils.isNullOrEmpty(userComingFrom) && (userComingFrom.equalsIgnoreCase("discovery_settings_fitting")) && mQuestionViewPager.getCurrentItem() == 2) {
            try {
                currentView = mQuestionViewPager.getChildAt(mQuestionViewPager.getCurrentItem());
                //TODO Temp  fix : Crash
                EditText userInput = currentView.findViewById(R.id.measurement_user_input);
                AppUtils.dismissKeyboard(getLocalActivity(), userInput);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            popBackStack();
        } else if (mQuestionViewPager.getCurrentItem() != 0) {
            // Pages after the first step back one page with animation.
            mQuestionViewPager.setCurrentItem(mQuestionViewPager.getCurrentItem() - 1, true);
            tagScreenForLocalytics();
        } else {
            try {
                // On page 0, the keyboard is hidden and the fragment is popped, with exceptions
                // handled as above.
                currentView = mQuestionViewPager.getChildAt(0);
                //TODO Temp  fix : Crash
                EditText userInput = currentView.findViewById(R.id.measurement_user_input);
                AppUtils.dismissKeyboard(getLocalActivity(), userInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
            popBackStack();
        }
    }

    /**
     * show progress dialog and request the recommended size from the server
     */
    public void getData(boolean forceRefresh) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // Sends the three stored measurements. The callback hides the progress dialog and then
        // handles the result on the UI thread.
        getApp().getDiscoverServices().getRecommendedBarSize(underBustMeasurement, overBustMeasurement, hipMeasurement, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int errorCode, final String dataString) {
                ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response can arrive after the fragment has been removed. Returning
                        // early keeps the code from touching the views of a detached fragment.
                        if (!BodyMeasurementPagerFragmet.this.isAdded()) {
                            return;
                        }
                        if (status) {
                            // For a settings entry, each measurement question whose name matches
                            // is updated; names are uppercased in the English locale so the match
                            // does not depend on the device locale. Other names are skipped, and
                            // the target listener then gets null and -1.
                            if (!(AppUtils.isNullOrEmpty(userComingFrom))) {
                                for (int i = 0; i < zQuestion.getMeasurementQuestions().size(); i++) {
                                    ZQuestion measurementResponse = zQuestion.getMeasurementQuestions().get(i);
                                    switch (measurementResponse.getQuestionObjectName().toUpperCase(Locale.ENGLISH)) {
                                        case BANDSIZE:
                                            measurementResponse.setQuestionObjectValue(underBustMeasurement);
                                            break;
                                        case CUPSIZE:
                                            measurementResponse.setQuestionObjectValue(overBustMeasurement);
                                            break;
                                        case HIPSIZE:
                                            measurementResponse.setQuestionObjectValue(hipMeasurement);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                mIOptionSelectedListener.moveToNext(null, -1);
                            } else {
                                // Normal flow: the values and the server's response string go to a
                                // new LetsStartBreastProfileFragment with fragment_type 3, placed
                                // in the fragment_content container.
                                Bundle bundle = new Bundle();
                                bundle.putInt("bandSize", underBustMeasurement);
                                bundle.putInt("cupSize", overBustMeasurement);
                                bundle.putInt("hipSize", hipMeasurement);
                                bundle.putString("recommended_size", dataString);
                                bundle.putInt("fragment_type", 3);

                                Fragment fragment = new LetsStartBreastProfileFragment();
                                fragment.setArguments(bundle);
                                ((BaseActivity) getLocalActivity()).fragmentTransaction(R.id.fragment_content, fragment, true, 1);
                            }
                        } else {
                            // On failure, the message is shown in the page's error text and in a
                            // dialog whose OK clears it and returns to the first page. A null
                            // message shows nothing and leaves the pager where it is.
                            if (dataString != null) {
                                ErrorTextView.setText(dataString);
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getLocalActivity());
                                builder.setCancelable(true);
                                builder.setMessage(dataString);
                                builder.setPositiveButton(getLocalActivity().getString(R.string.dialog_ok_caps), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        ErrorTextView.setText("");
                                        mQuestionViewPager.setCurrentItem(0, true);
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                // The button colour is set after show, once the dialog's buttons
                                // exist.
                                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                if (nbutton != null) {
                                    nbutton.setTextColor(getLocalActivity().getResources().getColor(R.color.color_primary_pink));
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (moveToFirstPage) {
            mQuestionViewPager.setCurrentItem(0, true);
            moveToFirstPage = false;
        }
        // Same delayed focus as in onPageSelected, but it returns early when no child exists at
        // the current index.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentView = mQuestionViewPager.getChildAt(mQuestionViewPager.getCurrentItem());
                if (currentView == null) {
                    return;
                }
                EditText userInput = currentView.findViewById(R.id.measurement_user_input);
                MotionEvent evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
                userInput.dispatchTouchEvent(evt);
                evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
                userInput.dispatchTouchEvent(evt);
                userInput.setSelection(userInput.getText().length());
            }
        }, 200);
        ((DiscoverStartActivity) getLocalActivity()).hideQuizStepLayout();
        ((DiscoverStartActivity) getLocalActivity()).showDiscoverToolbar();
        ((DiscoverStartActivity) getLocalActivity()).setOnBackPressedListner(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the target before state is saved. After recreation, onAttach finds no target and
        // leaves the listener null.
        setTargetFragment(null, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared list in the service, so the next pager instance prepares it again.
        // POSITION_NONE makes notifyDataSetChanged treat every page as removed. This happens only
        // if the adapter was created.
        if (mPagerAdapter != null) {
            getApp().getDiscoverServices().getZBodyMeasurmentQuestionsList().clear();
            mPagerAdapter.notifyDataSetChanged();
            mPagerAdapter = null;
        }
    }

    /**
     * pager adapter for the body measurement questions
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The list given to the constructor; getItem reads question i from it.
         */
        public ArrayList<ZBodyMeasurementQuestion> bodyMeasuremntQuestions;

        public ViewPagerAdapter(FragmentManager fragmentManager, ArrayList<ZBodyMeasurementQuestion> questions) {
            // With this behavior, only the current page fragment reaches the resumed state.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            /*populate the question list again if it is empty*/
            if (questions.size() <= 0) {
                // An empty list is replaced by the freshly prepared list that the service returns.
                questions = getApp().getDiscoverServices().prepareBodyProfileQuestionList();
            }
            bodyMeasuremntQuestions = questions;
        }

        @Override
        public int getCount() {
            // Reports viewPagerSize, not the list size, so type 1 shows only the first two
            // questions even when the list holds more.
            if (bodyMeasuremntQuestions != null && bodyMeasuremntQuestions.size() > 0) {
                return viewPagerSize;
            } else return 0;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is a new fragment carrying its question and targeting this pager fragment,
            // which is how page answers reach onOptionSelected.
            Bundle bundle = new Bundle();
            bundle.putParcelable("body_measurement_question", bodyMeasuremntQuestions.get(i));
            Fragment fragment = new BodyProfileMeasurementFragment();
            fragment.setTargetFragment(BodyMeasurementPagerFragmet.this, 0);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on notifyDataSetChanged, so no page fragment is kept
            // across it.
            return POSITION_NONE;
        }
    }
}
