/*
 * Shows the recommended size taken from the fragment arguments and opens the questions pager when
 * the next view is clicked. On the first view creation it binds the views, reads recommended_size,
 * formats it into the size text, and requests recommended questions behind a progress dialog, with
 * a retry snackbar if the request fails. The host must be a BaseActivity for onAttach and a
 * DiscoverStartActivity for onResume. The same arguments bundle is passed on to the next fragment.
 */
package com.daltaro.consumer.app.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.LogUtils;

public class LetsStartBreastProfileFragment extends BaseFragment {
    /**
     * Stays empty until getBundleParameter copies the argument in. initObjects formats it for
     * display, and onClick sends it with the analytics event.
     */
    public String mRecommendedSize = "";
    @BindView(R.id.into_mt_next)
    public CustomTextView intoMtNext;
    @BindView(R.id.recommended_size)
    public CustomTextView mSizeTv;
    /**
     * Set from the context in onAttach. The network callback uses it to show and dismiss the
     * dialog and to post work to the UI thread.
     */
    public BaseActivity baseActivity;

    public LetsStartBreastProfileFragment() {
    }

    /**
     * Reads the recommended_size argument. It must run before initObjects, which formats this
     * value.
     */
    private void getBundleParameter() {
        Bundle bundle = getArguments();
        LogUtils.d("fragmentType : lets" + bundle.toString());
        this.mRecommendedSize = bundle.getString("recommended_size");
    }

    public void getData(boolean showProgressBar) {
        getRecommendedQuestions();
    }

    /**
     * Shows the dialog, then asks the discover services for recommended questions. Nothing in this
     * fragment reads the result. Only a failure has an effect: a snackbar whose retry calls
     * getData, which repeats this request.
     */
    public void getRecommendedQuestions() {
        baseActivity.showProgressDialog();
        getApp().getDiscoverServices().getRecommendedQuestions(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean success, final int responseCode, final String error) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the isAdded check, so it closes even if
                        // the fragment was detached while the request ran.
                        baseActivity.dismissProgressDialog();
                        if (!isAdded()) {
                            return;
                        }
                        if (!success) {
                            showErrorSnackBarLayout(responseCode, error, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    getData(false);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Order matters here. Arguments are read before initObjects uses mRecommendedSize. The views
     * are already bound, because onViewCreated binds them before calling this.
     */
    public void init() {
        hideToolBar();
        getBundleParameter();
        initObjects();
        getData(false);
    }

    public void initObjects() {
        try {

            intoMtNext.setVisibility(View.VISIBLE);
            mSizeTv.setVisibility(View.VISIBLE);
            // Make sure the band and cup parts of the size are separated by a space
            String size = mRecommendedSize.substring(0, 2);
            String subStr = mRecommendedSize.subSequence(2, mRecommendedSize.length()).toString();
            // With fewer than three characters, substring or charAt throws. The catch only prints
            // the trace, so the views stay visible without the formatted size.
            if (subStr.charAt(0) != ' ')
                size = size.concat(" ");
            String sub = mRecommendedSize.substring(2);
            size = size.concat(sub);
            mSizeTv.setText(getLocalActivity().getResources().getString(R.string.recommended_size, size));
            String totalStr = mSizeTv.getText().toString();
            // Sets the size inside the full localized sentence in the bold Raleway font, through
            // the custom text view.
            mSizeTv.setSpannableStringTitle(totalStr, size, getLocalActivity().getResources().getString(R.string.font_raleway_bold));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    @OnClick(R.id.into_mt_next)
    public void onClick(View v) {
        Fragment fragment = null;
        // Logs the continue event with the recommended size. It then opens the questions pager
        // with this fragment's own arguments, so the pager gets the same values.
        AnalyticsManager.fitcodeEvent(getContext(), AnalyticsModel.FitcodeEvents.FITCODE_LETS_CONTINUE, this.mRecommendedSize);
        fragment = new DiscoverQuestionsPagerFragment();
        fragment.setArguments(getArguments());
        ((BaseActivity) getLocalActivity()).
                fragmentTransaction(R.id.fragment_content, fragment, true, 1);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState,
                R.layout.profile_intro_intermidate_screen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be a DiscoverStartActivity. The step indicator is set to
        // 2, and any back-press listener left by an earlier screen is cleared.
        DiscoverStartActivity activity = (DiscoverStartActivity) getLocalActivity();
        activity.showToolbarAndStepIndicator();
        activity.updateQuizStepsIndicator(2);

        activity.setOnBackPressedListner(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and init run only while hasInitializedRootView is false, and the flag is set
        // first. This way a root view kept by createPersistentView is not bound or loaded again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            if (getLocalActivity().getWindow() != null) {
                getLocalActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            init();
        }
    }

}
