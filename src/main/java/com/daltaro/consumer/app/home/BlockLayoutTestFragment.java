/*
 * Lets a user type a URL and submit it for routing. After the view is first created it binds the
 * input, the submit button and the error label, and it hides the error as soon as the input holds
 * non-blank text. On submit it either shows the empty-URL error or passes the trimmed URL with an
 * empty bundle to the activity's URL routing call.
 */
package com.daltaro.consumer.app.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.utils.AppUtils;

public class BlockLayoutTestFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.submit)
    public CustomRoundTextView mSubmit;
    @BindView(R.id.entered_url)
    public CustomEditText mEnteredUrl;
    @BindView(R.id.error_message)
    public CustomTextView mErrorMessage;

    public Unbinder mUnbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_block_layout_test);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and listener setup run only while hasInitializedRootView is unset, so a later
        // onViewCreated does not add a second text watcher.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    private void init() {
        initObjects();
        initListners();
    }

    private void initListners() {
        mSubmit.setOnClickListener(this);
    }

    private void initObjects() {
        mEnteredUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Typing only spaces leaves the error visible, because the text is trimmed before
                // its length is checked; this watcher never shows the error again.
                if (editable != null) {
                    if (editable.toString().trim().length() > 0)
                        mErrorMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            // Nulling the Unbinder after one call prevents a second unbind, which would throw.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Input of only whitespace counts as empty: "  " trims to "" and shows the error
                // instead of routing.
                if (AppUtils.isNullOrEmpty(mEnteredUrl.getText().toString().trim())) {
                    mErrorMessage.setVisibility(View.VISIBLE);
                    mErrorMessage.setText(getActivity().getResources().getString(R.string.empty_url));
                } else {
                    ((BaseActivity) getActivity()).getURLRoutingAPICall(mEnteredUrl.getText().toString().trim(), new Bundle());
                }
                break;
        }
    }
}
