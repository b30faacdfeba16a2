/*
 * Shows a dialog for creating or editing one occasion: a name, a date picked from a
 * CalendarFragment and a yearly-repeat toggle. setupDialog inflates and binds the layout, then
 * init reads the arguments, wires the listeners and hides the error text. The arguments choose add
 * or edit mode and whether the fixed "My Birthday" variant applies. The apply button checks both
 * fields, copies them into mOccasion and sends it through the user services as an update or an
 * add. On success the occasion goes to the registered listeners and the dialog closes. pickedDate
 * holds the chosen Date that gets stored, while the date field only shows it as dd/MM/yyyy.
 */
package com.daltaro.consumer.app.user.occasions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.user.calender.CalendarFragment;
import com.daltaro.consumer.app.user.calender.CalendarListener;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Occasion;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Implements TextWatcher so that both input fields share one afterTextChanged, which keeps the
 * apply button's selected state current.
 */
public class OccasionAddEditDialogFragment extends DialogBaseFragment implements TextWatcher {

    @BindView(R.id.error_message)
    public TextView errorMessage;

    @BindView(R.id.occasion_name)
    public EditText occasionName;

    @BindView(R.id.occasion_date)
    public EditText occasionDate;

    @BindView(R.id.pick_occasion_date)
    public TextView pickOccasionDate;

    @BindView(R.id.repeat_every_year_layout)
    public LinearLayout repeatEveryYearLayout;

    @BindView(R.id.repeat_every_year)
    public SVGIconTextView repeatEveryYear;

    /**
     * Not bound by id; it is set in setupDialog from the inflated layout.
     */
    public View rootView;

    @BindView(R.id.view_apply)
    public TextView addOccasion;

    @BindView(R.id.view_clearall)
    public TextView cancel;

    public Dialog dialog;
    /**
     * Stays null until a date is picked or loaded in edit mode; this value, not the field text, is
     * formatted as yyyy-MM-dd when saving.
     */
    public Date pickedDate = null;

    public IDialogActionCompleteListener iDialogActionCompleteListener;
    public IDialogOnSelectListener iDialogOnSelectListener;
    /**
     * Becomes true only when the arguments contain an "occasion" entry.
     */
    public boolean isEditMode = false;
    /**
     * From the "occasionType" argument; "My Birthday" in any case hides the repeat toggle, forces
     * yearly repeat and locks the name field.
     */
    public String occasionType = "";
    public boolean mRepeatEveryYear = false;
    /**
     * Passed to occasionUpdate; it is read only in edit mode, so in add mode it stays 0.
     */
    public int selectedPosition;

    /**
     * A fresh Occasion in add mode, replaced by the deserialized argument in edit mode, so an edit
     * keeps whatever other fields that object carries.
     */
    public Occasion mOccasion = new Occasion();
    public CalendarFragment calendarFragment;
    public InputMethodManager imgr;

    /**
     * With null parameters no arguments are set, and the dialog opens in add mode with no
     * occasionType.
     */
    public static OccasionAddEditDialogFragment newInstance(Bundle parameters) {
        OccasionAddEditDialogFragment fragment = new OccasionAddEditDialogFragment();
        if (parameters != null)
            fragment.setArguments(parameters);
        return fragment;
    }

    /**
     * Writes to the bound views, so it must run after binding; init calls it before initListeners.
     */
    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            occasionType = bundle.getString("occasionType");
            // The presence of the key, not its value, switches to edit mode.
            if (bundle.containsKey("occasion")) {
                selectedPosition = bundle.getInt("selected_position");
                mOccasion = (Occasion) bundle.getSerializable("occasion");
                isEditMode = true;
            }
        }

        // In add mode the birthday variant overrides the generic title and button text and
        // prefills the name.
        if (!isEditMode) {
            setScreenTitle(getString(R.string.new_occasion_str));
            addOccasion.setText(getString(R.string.add_this_occasion_str));
            if (!AppUtils.isNullOrEmpty(occasionType) && occasionType.equalsIgnoreCase("My Birthday")) {
                setScreenTitle(getString(R.string.my_birthday_str).toUpperCase(Locale.ENGLISH));
                addOccasion.setText(getString(R.string.add_my_birthday_str).toUpperCase(Locale.ENGLISH));
                occasionName.setText("My Birthday");
            }
        } else {
            setScreenTitle(getString(R.string.edit_occasion_str));
            addOccasion.setText(getString(R.string.edit_this_occasion_str));
            // Fills the name, date and repeat state from mOccasion, which was just replaced by the
            // argument.
            setEditData();
        }

        // The date field cannot take focus, so a tap reaches the click listener and opens the
        // calendar instead of the keyboard.
        occasionDate.setFocusable(false);
        // In edit mode this runs after setEditData, so for the birthday type yearly repeat is
        // forced even if the stored occasion was not annual.
        if (!AppUtils.isNullOrEmpty(occasionType) && occasionType.equalsIgnoreCase("My Birthday")) {
            mRepeatEveryYear = true;
            repeatEveryYearLayout.setVisibility(View.GONE);
        } else {
            repeatEveryYearLayout.setVisibility(View.VISIBLE);
        }

        if (!AppUtils.isNullOrEmpty(occasionType) && occasionType.equalsIgnoreCase("My Birthday")) {
            occasionName.setEnabled(false);
            occasionName.setFocusable(false);
            occasionName.setCursorVisible(false);
        }
        cancel.setText(getString(R.string.cancel));

        addOccasion.setBackgroundResource(R.drawable.selector_action_apply_button_color);
        // Sets the initial state here because the setText calls above run before initListeners
        // attaches the TextWatcher, so afterTextChanged has not fired yet.
        addOccasion.setSelected(occasionName.getText().toString().trim().length() > 0 && occasionDate.getText().toString().trim().length() > 0);
    }


    private void initListeners() {
        repeatEveryYear.setOnClickListener(onClickListener);
        addOccasion.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        occasionDate.setOnClickListener(onClickListener);
        pickOccasionDate.setOnClickListener(onClickListener);
        occasionName.addTextChangedListener(this);
        occasionDate.addTextChangedListener(this);
    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_apply: {
                    initiateOccasionDetails();
                    break;
                }
                case R.id.view_clearall: {
                    dismiss();
                    break;
                }
                case R.id.repeat_every_year: {
                    // The view's selected state and mRepeatEveryYear are flipped together so the
                    // toggle's appearance matches the value that gets saved.
                    if (v.isSelected()) {
                        mRepeatEveryYear = false;
                        v.setSelected(false);
                    } else {
                        mRepeatEveryYear = true;
                        v.setSelected(true);
                    }
                    break;
                }
                case R.id.occasion_date:
                case R.id.pick_occasion_date: {

                    // A new calendar is created on each tap; if a date was picked earlier, the
                    // calendar opens on it.
                    calendarFragment = new CalendarFragment();
                    calendarFragment.setCalendarListener(new CalendarListener() {
                        @Override
                        public void onDateSelected(Date date) {
                            pickedDate = date;
                            // Stores the Date for saving and shows it as day/month/year; setting
                            // the text triggers afterTextChanged and refreshes the apply button.
                            occasionDate.setText(AppUtils.getDateString("dd/MM/yyyy", date));
                            calendarFragment.dismiss();
                        }

                        @Override
                        public void onMonthChanged(Date date) {
                        }
                    });
                    if (pickedDate != null)
                        calendarFragment.moveToDate(pickedDate);
                    calendarFragment.show(getLocalActivity().getSupportFragmentManager(), calendarFragment.getTag());

                    break;
                }

            }
        }
    };

    /**
     * Checks the name before the date, so only the first missing field's message is shown; text
     * made only of spaces counts as empty.
     */
    private boolean validationCheck() {

        if (occasionName.getText().toString().trim().length() == 0) {
            errorMessage.setText(getResources().getString(R.string.valid_occasion_name));
            return false;
        }
        if (occasionDate.getText().toString().trim().length() == 0) {
            errorMessage.setText(getResources().getString(R.string.select_date_str));
            return false;
        }

        return true;
    }

    /**
     * On failure it only shows the message set by validationCheck; nothing is sent.
     */
    public void initiateOccasionDetails() {
        if (validationCheck()) {
            errorMessage.setVisibility(View.GONE);

            mOccasion.setOccasionName(occasionName.getText().toString().trim());
            // Converts the picked Date into the yyyy-MM-dd storage form, while the screen shows
            // the same day as dd/MM/yyyy.
            mOccasion.setOccasionDate(AppUtils.getDateString("yyyy-MM-dd", pickedDate).trim());
            mOccasion.setAnnualEvent(mRepeatEveryYear);
            // Every save from this dialog marks the occasion as not default.
            mOccasion.setDefaultOccasion(false);

            // The keyboard is hidden before the request so it does not stay over the progress
            // dialog.
            if (imgr != null)
                imgr.hideSoftInputFromWindow(occasionDate.getWindowToken(), 0);

            if (isEditMode) {
                updateOccasion(mOccasion);
            } else {
                addNewOccasion(mOccasion);
            }
        } else {
            errorMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a progress dialog; the callback is moved onto the UI thread with runOnUiThread before
     * any view or toast work.
     */
    public void updateOccasion(final Occasion mOccasion) {

        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getUserServices().occasionUpdate(mOccasion, selectedPosition, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int resCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment was removed while the request ran, it returns before
                        // touching the progress dialog, listeners or views.
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            AppUtils.sendOccasionAnalytics(getApp(), mOccasion, AnalyticsModel.ProfileOperations.EDIT);
                            AppUtils.showToast(getLocalActivity(), getString(R.string.occasion_updated_success));
                            if (iDialogActionCompleteListener != null) {
                                // The listeners are told before dismiss, so they get this fragment
                                // while it is still attached.
                                iDialogActionCompleteListener.setHiddenState(OccasionAddEditDialogFragment.this, false);
                            }
                            if (iDialogOnSelectListener != null) {
                                // -1 is passed as the position argument.
                                iDialogOnSelectListener.onSelected(mOccasion, -1);
                            }
                            dismiss();
                        } else {
                            AppUtils.showToast(getLocalActivity(), message);
                        }
                    }
                });
            }

        });
    }

    /**
     * Works like updateOccasion but calls occasionAdd with no position, then notifies the
     * listeners in the opposite order.
     */
    public void addNewOccasion(final Occasion mOccasion) {

        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getUserServices().occasionAdd(mOccasion, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int resCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            // Records a shared-preference flag, keyed by the name, for a default
                            // "My Birthday" or "My Wedding Anniversary" occasion once it is saved.
                            if (mOccasion.getOccasionName().equalsIgnoreCase("My Birthday") && mOccasion.isDefaultOccasion()) {
                                SharedPreferenceUtils.writeBoolean(getApp(), "My Birthday", true);
                            }
                            if (mOccasion.getOccasionName().equalsIgnoreCase("My Wedding Anniversary") && mOccasion.isDefaultOccasion()) {
                                SharedPreferenceUtils.writeBoolean(getApp(), "My Wedding Anniversary", true);
                            }
                            AppUtils.sendOccasionAnalytics(getApp(), mOccasion, AnalyticsModel.ProfileOperations.ADD);
                            AppUtils.showToast(getLocalActivity(), getString(R.string.occasion_added_success));
                            if (iDialogOnSelectListener != null) {
                                iDialogOnSelectListener.onSelected(mOccasion, -1);
                            }
                            if (iDialogActionCompleteListener != null) {
                                iDialogActionCompleteListener.setHiddenState(OccasionAddEditDialogFragment.this, false);
                            }

                            dismiss();
                        } else {
                            AppUtils.showToast(getLocalActivity(), message);
                        }
                    }
                });
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Expects mOccasion's date in yyyy-MM-dd; it parses that into pickedDate and shows it as
     * dd/MM/yyyy.
     */
    public void setEditData() {
        occasionName.setText(mOccasion.getOccasionName());
        // Puts the cursor after the loaded name.
        occasionName.setSelection(occasionName.getText().length());


        pickedDate = AppUtils.parseDateByFormat("yyyy-MM-dd", mOccasion.getOccasionDate()).getTime();
        occasionDate.setText(AppUtils.getDateString("dd/MM/yyyy", pickedDate));
        if (mOccasion.isAnnualEvent()) {
            repeatEveryYear.setSelected(true);
        } else {
            repeatEveryYear.setSelected(false);
        }
        // Keeps the saved flag in step with the toggle's selected state set just above.
        mRepeatEveryYear = mOccasion.isAnnualEvent();
    }

    public void setDialogActionCompleteListener(DialogBaseFragment.IDialogActionCompleteListener iDialogActionCompleteListener) {
        this.iDialogActionCompleteListener = iDialogActionCompleteListener;
    }

    public void setIDialogOnSelectListener(IDialogOnSelectListener iDialogOnSelectListener) {
        this.iDialogOnSelectListener = iDialogOnSelectListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Sets up and binds the view here, so the bound fields exist only after the dialog is set up,
     * and init runs right after.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        this.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        rootView = View.inflate(getLocalActivity(), R.layout.dialog_occasion_add_edit, null);
        dialog.setContentView(rootView);
        // Binding needs the content view set first, since it looks up the views by id in the
        // dialog.
        ButterKnife.bind(this, this.dialog);

        init();
    }

    @Override
    public void init() {
        super.init();

        // Stored so that saving and onPause can hide the soft keyboard.
        imgr = (InputMethodManager) getLocalActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        errorMessage.setVisibility(View.GONE);
        getBundleParameters();
        initListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The apply button is selected only when both fields hold non-blank text, and its selector
     * background shows that state.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        addOccasion.setSelected(occasionName.getText().toString().trim().length() > 0 && occasionDate.getText().toString().trim().length() > 0);
    }


    /**
     * Hides the keyboard when the dialog leaves the foreground so it does not stay open over the
     * screen below.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (imgr != null)
            imgr.hideSoftInputFromWindow(occasionDate.getWindowToken(), 0);
    }
}
