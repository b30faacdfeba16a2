/*
 * Shows one body-measurement question (an HTML-rendered title, an instruction, an input hint and
 * an animated GIF) and hands the value the user types to a listener taken from the target
 * fragment. onCreateView inflates the layout once and runs init, which reads the question from the
 * arguments, finds the views, wires the input and fills in the content, in that order. A value is
 * submitted either by tapping the arrow drawable at the right of the input or by the keyboard's
 * Done action, and in both cases only when the trimmed text is non-empty. The inflated root view
 * is kept and reused when the view is created again.
 */
package com.daltaro.consumer.app.discover;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.service.model.fitcode.ZBodyMeasurementQuestion;
import com.daltaro.consumer.utils.CustomTextWatcher;
import com.daltaro.consumer.utils.LogUtils;

public class BodyProfileMeasurementFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the inflated layout and its bound state are built only
     * once.
     */
    public View rootView;
    public ZBodyMeasurementQuestion bodyProfileMeasurementQuestion;
    public IOptionSelectedListener mIOptionSelectedListener;
    public TextView mMeasurementTitle, mMeasurementDescription;
    public EditText mMeasurementUserInputVal;
    public ImageView mMeasurementImage;


    /**
     * Throws NullPointerException if the fragment was created without arguments; the question
     * stays null if the key is absent, which initObjects then dereferences.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        bodyProfileMeasurementQuestion = bundle.getParcelable("body_measurement_question");
    }

    public void init() {
        // Order matters: the question must be read before initObjects uses it, and initViews must
        // find the input before initListeners and initObjects touch it.
        getBundleParameters();
        initViews();
        initListeners();
        initObjects();
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                // Only the finger-up event is tested, so a tap counts once it ends.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // index 2 is the right compound drawable
                    if (event.getX() >= (mMeasurementUserInputVal.getWidth() - mMeasurementUserInputVal.getCompoundDrawables()[2]
                            .getBounds().width())) {
                        // your action for drawable click event
                        if (null != mIOptionSelectedListener && mMeasurementUserInputVal.getText().toString().trim().length() > 0) {
                            // The untrimmed text is passed on, so surrounding spaces reach the
                            // listener even though the emptiness check trims them.
                            mIOptionSelectedListener.onOptionSelected(mMeasurementUserInputVal.getText().toString());
                        }
                        // Returning true consumes the up event over the arrow, so the input does
                        // not handle that touch itself.
                        return true;
                    }
                }
            } catch (Exception e) {
                // A missing right drawable ends up here as a NullPointerException; the touch then
                // falls through to normal handling.
                e.printStackTrace();
            }
            return false;
        }
    };

    public void initListeners() {
        // The hit test measures from the right edge by the drawable's width, e.g. a 300 px wide
        // input with a 40 px arrow accepts taps at x >= 260.
        mMeasurementUserInputVal.setOnTouchListener(touchListener);
        mMeasurementUserInputVal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking keeps only the action bits of actionId, so extra IME flags do not stop
                // Done from matching.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (null != mIOptionSelectedListener && mMeasurementUserInputVal.getText().toString().trim().length() > 0) {
                            mIOptionSelectedListener.onOptionSelected(mMeasurementUserInputVal.getText().toString());
                        }
                        // Done is reported as handled even when the input is empty, so the
                        // TextView's own Done handling is skipped.
                        return true;
                }
                return false;
            }
        });
        mMeasurementUserInputVal.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the text-selection action mode from starting, so no copy
                // or paste menu appears on the input.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    public void initObjects() {
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        mMeasurementTitle.setText(Html.fromHtml(bodyProfileMeasurementQuestion.getMeasurementTitle()));
        mMeasurementDescription.setText(bodyProfileMeasurementQuestion.getMeasurementInstruction());
        mMeasurementUserInputVal.setHint(bodyProfileMeasurementQuestion.getMeasurementHint());
        // Glide decodes the image as a GIF so an animated illustration plays.
        Glide.with(getLocalActivity())
                .asGif()
                .load(bodyProfileMeasurementQuestion.getMeasurementImage())
                .into(mMeasurementImage);

    }

    public void initViews() {
        mMeasurementTitle = rootView.findViewById(R.id.measurement_title);
        mMeasurementDescription = rootView.findViewById(R.id.measurement_description);
        mMeasurementUserInputVal = rootView.findViewById(R.id.measurement_user_input);
        TextView error_message = rootView.findViewById(R.id.error_message);
        mMeasurementImage = rootView.findViewById(R.id.measurement_info_image);

        mMeasurementUserInputVal.addTextChangedListener(new CustomTextWatcher(getLocalActivity(), mMeasurementUserInputVal, error_message, R.drawable.single_bottom_grey_stroke_bg));
        // This right drawable is the arrow that the touch listener treats as the submit button.
        mMeasurementUserInputVal.setCompoundDrawablesWithIntrinsicBounds(null, null, getLocalActivity().getResources().getDrawable(R.drawable.icon_enter_arrow_default), null);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A null target fragment casts without error and leaves the listener null, which both
            // submit paths check before calling it.
            mIOptionSelectedListener = (BodyProfileMeasurementFragment.IOptionSelectedListener) getTargetFragment();
            LogUtils.v("OnAttach()");

        } catch (final ClassCastException e) {
            LogUtils.v("Casting the activity as a IDiscoverOptionSelectedListener  failed" + e);
            // On a failed cast the listener is nulled, so submissions are silently dropped rather
            // than crashing.
            mIOptionSelectedListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the kept view is detached from its old parent first, because a view that
        // still has a parent cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_body_profile_measurements, container, false);
            init();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMeasurementImage.setBackgroundResource(0);
    }

    public interface IOptionSelectedListener {

        void onOptionSelected(String optionText);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the target fragment when state is saved; the listener field already cast in
        // onAttach keeps its value.
        setTargetFragment(null, -1);
    }
}
