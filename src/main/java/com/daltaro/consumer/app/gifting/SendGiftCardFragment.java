/*
 * Collects an e-gift card order in two steps and hands it to checkout. The first step covers
 * recipient and confirm emails, sender email and phone, and an amount (two fixed options or a
 * typed one). The second step covers the note's to, message and from fields and a send-now or
 * scheduled time. The two validation methods copy field text into the shared giftSenderInfo. The
 * pay click then adds the gift card type, the schedule from selectedDateTimeStamp, selectedHour
 * and selectedMinute, and the amount, and sends it to the gifting service; on success the service
 * keeps the order state and the checkout activity opens. The host activity swaps the occasion and
 * note background through selectedNoteBackground.
 */
package com.daltaro.consumer.app.gifting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.checkout_v2.CheckoutV2;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.user.calender.DateFragment;
import com.daltaro.consumer.app.user.calender.TimeFragment;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.gifting.GiftSenderInfo;
import com.daltaro.consumer.service.model.gifting.GiftingOccasions;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.Calendar;
import java.util.Date;

public class SendGiftCardFragment extends BaseFragment implements GiftingActivity.ChangeNoteBackground {
    public static final String TAG = SendGiftCardFragment.class.getSimpleName();
    @BindView(R.id.confirm_receipient_email_id)
    public CustomEditText confirmReceipientEmailId;
    @BindView(R.id.receipient_email_id)
    public TextInputEditText receipientEmailId;
    @BindView(R.id.receipent_input_layout)
    public TextInputLayout receipientEmailIdInputLayout;
    @BindView(R.id.confirm_receipent_input_layout)
    public TextInputLayout confirmReceipientEmailIdInputLayout;
    @BindView(R.id.message)
    public TextInputEditText message;
    @BindView(R.id.messageInputLayout)
    public TextInputLayout messageInputLayout;
    @BindView(R.id.sender_email)
    public TextInputEditText senderEmail;
    @BindView(R.id.sender_email_input_layout)
    public TextInputLayout senderEmailIdInputLayout;
    @BindView(R.id.sender_number)
    public TextInputEditText senderNumber;
    @BindView(R.id.sender_number_input_layout)
    public TextInputLayout senderNumberInputLayout;
    @BindView(R.id.to)
    public TextInputEditText to;
    @BindView(R.id.toInptLayout)
    public TextInputLayout toInputLayout;
    @BindView(R.id.from)
    public TextInputEditText from;
    @BindView(R.id.fromInputLayout)
    public TextInputLayout fromInputLayout;
    @BindView(R.id.thousand)
    public CustomTextView amoutThousand;
    @BindView(R.id.two_thousand)
    public CustomTextView amountTwoThousand;
    @BindView(R.id.others)
    public CustomTextView othersAmount;
    @BindView(R.id.other_amount_et)
    public TextInputEditText othersAmountInput;
    @BindView(R.id.other_amount_input_layout)
    public TextInputLayout othersAmountInputLayout;
    @BindView(R.id.now)
    public CustomTextView now;
    @BindView(R.id.later)
    public CustomTextView later;
    @BindView(R.id.date)
    public CustomTextView date;
    @BindView(R.id.time)
    public CustomTextView time;
    @BindView(R.id.note_ll)
    public FrameLayout note_ll;
    @BindView(R.id.note_bg)
    public ImageView note_bg_image_view;
    @BindView(R.id.pay_now)
    public CustomRoundTextView payNow;
    @BindView(R.id.add_a_note)
    public CustomRoundTextView addNote;
    @BindView(R.id.schedule_it)
    public CustomTextView scheduleIt;
    @BindView(R.id.note_heading)
    public CustomTextView noteHeading;
    @BindView(R.id.note_points_ll)
    public LinearLayout notePoints;
    @BindView(R.id.fixed_amount_ll)
    public LinearLayout fixedAmountLayout;
    @BindView(R.id.tv_amount_title)
    public TextView fixedAmountTitle;

    /**
     * Set in onAttach only when the context is an Activity; the Glide loads and error-string
     * lookups below read it.
     */
    public Context mContext;
    /**
     * Smallest typed amount accepted; it comes from shared preferences in init, with 750 when the
     * key is absent.
     */
    public int giftCardMinValue;
    /**
     * Largest typed amount accepted, fixed in init; the two limits are also passed into the range
     * error text.
     */
    public int giftCardMaxValue;
    /**
     * Occasion whose default note text and background image fill the note card; its id and title
     * are read when paying and for analytics.
     */
    public GiftingOccasions giftingOccasion;

    /**
     * Created lazily by whichever validation runs first and reused for every later click, so it
     * accumulates the latest field values across both steps.
     */
    public GiftSenderInfo giftSenderInfo;
    /**
     * Date of a scheduled send in epoch milliseconds; 0 means no date has been chosen yet, which
     * the "later" click checks before setting a default.
     */
    public long selectedDateTimeStamp;
    /**
     * Hour and minute of a scheduled send, kept apart from the date and merged into it only at pay
     * time; both start at 0 until the time picker sets them.
     */
    public int selectedHour;
    public int selectedMinute;

    /**
     * Handle from ButterKnife.bind, released in onDestroy so the bound views are let go with the
     * fragment.
     */
    public Unbinder mUnbinder;

    public SendGiftCardFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof Activity)
            mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the view from this layout; onViewCreated decides through
        // hasInitializedRootView whether binding and setup still need to run.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_send_egift_card);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and init run only while the flag is false, and the flag is set first, so another
        // onViewCreated on the same root view skips both and keeps the typed text and selections.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    private void init() {
        // Shows the keyboard on entry and resizes the window for it, so the form fields stay
        // visible above it.
        getLocalActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The order matters: the occasion must be read from the arguments before defaultSelection
        // passes it to selectedNoteBackground.
        getBundleParameters();
        initObjects();
        initListners();
        // Read after the views are set up; no amount is validated until a click, so the limits are
        // in place before anyone can submit.
        giftCardMinValue = SharedPreferenceUtils.readInteger(mContext, "gc_min_order_value", 750, true);
        giftCardMaxValue = 49_999;
    }

    /**
     * Called on setup and by the host activity; it replaces the message text with the occasion's
     * default note, so any text already typed there is overwritten.
     */
    @Override
    public void selectedNoteBackground(GiftingOccasions giftingOccasion) {
        this.giftingOccasion = giftingOccasion;
        message.setText(giftingOccasion.getNoteDefault());
        String noteBackground = giftingOccasion.getNoteBgImage();
        // With no image URL the view keeps its current background; otherwise Glide shows a pink
        // placeholder while loading and the same colour on error, and caches the image on disk and
        // in memory.
        if (!AppUtils.isNullOrEmpty(noteBackground)) {
            Glide.with(mContext)
                    .load(noteBackground)
                    .apply(new RequestOptions().placeholder(R.color.transparent_pink)
                            .error(R.color.transparent_pink)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(note_bg_image_view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The occasion is cleared here and the ButterKnife binding released; the null check keeps
        // a second call from unbinding twice.
        giftingOccasion = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void getBundleParameters() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The occasion travels under the key "occassion" as a Parcelable; with no arguments or
            // no key the field stays null.
            if (bundle.containsKey("occassion")) {
                giftingOccasion = bundle.getParcelable("occassion");
            }
        }
    }

    private void initObjects() {
        defaultSelection();
    }

    /**
     * Sets the initial state: focus on the recipient email, send-now chosen, and a pay button
     * label built from the thousand amount string.
     */
    private void defaultSelection() {
        receipientEmailId.requestFocus();

        now.setSelected(true);
        // This selection is reset by initListners, which runs afterwards and leaves the thousand
        // option selected and the two-thousand option unselected, matching the label set next.
        amountTwoThousand.setSelected(true);
        payNow.setText(getString(R.string.pay_now_formatted, getString(R.string.thousand_rs)));
        selectedNoteBackground(giftingOccasion);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so on return from another screen the sender email and from name are
        // refilled from the stored profile, replacing whatever was typed there.
        if (getLocalActivity() != null && isUserLoggedIn()) {
            senderEmail.setText(SharedPreferenceUtils.readString(getLocalActivity(), "user_email", ""));
            from.setText(SharedPreferenceUtils.readString(getLocalActivity(), "user_name", ""));
        }
    }

    /**
     * Every clickable control shares one listener, which tells them apart by view id; the selected
     * flags set here are the amount state that the pay click reads.
     */
    private void initListners() {
        addNote.setOnClickListener(onClickListener);
        amoutThousand.setOnClickListener(onClickListener);
        amoutThousand.setSelected(true);
        amountTwoThousand.setOnClickListener(onClickListener);
        amountTwoThousand.setSelected(false);
        othersAmount.setOnClickListener(onClickListener);
        othersAmount.setSelected(false);
        now.setOnClickListener(onClickListener);
        later.setOnClickListener(onClickListener);
        date.setOnClickListener(onClickListener);
        time.setOnClickListener(onClickListener);
        payNow.setOnClickListener(onClickListener);
    }

    /**
     * Each text watcher clears the error on its own layout as soon as the user edits, so a message
     * from the last validation doesn't stay on a corrected field.
     */
    @OnTextChanged(R.id.receipient_email_id)
    public void changedTextOnReceipentEmailId() {
        receipientEmailIdInputLayout.setErrorEnabled(false);
        receipientEmailIdInputLayout.setError("");
    }

    @OnTextChanged(R.id.confirm_receipient_email_id)
    public void changedTextOnConfirmReceipentEmailId() {
        confirmReceipientEmailIdInputLayout.setErrorEnabled(false);
        confirmReceipientEmailIdInputLayout.setError("");
        // The recipient layout is cleared as well, because a mismatch between the two emails is
        // shown on the recipient field, and editing the confirm field may resolve it.
        receipientEmailIdInputLayout.setErrorEnabled(false);
        receipientEmailIdInputLayout.setError("");
    }

    @OnTextChanged(R.id.to)
    public void changedTextOnTo() {
        toInputLayout.setErrorEnabled(false);
        toInputLayout.setError("");
    }

    @OnTextChanged(R.id.from)
    public void changedTextOnFrom() {
        fromInputLayout.setErrorEnabled(false);
        fromInputLayout.setError("");
    }

    @OnTextChanged(R.id.message)
    public void changedTextOnMessage() {
        messageInputLayout.setErrorEnabled(false);
        messageInputLayout.setError("");
    }

    @OnTextChanged(R.id.sender_email)
    public void changedTextOnSenderEmailId() {
        senderEmailIdInputLayout.setErrorEnabled(false);
        senderEmailIdInputLayout.setError("");
    }

    @OnTextChanged(R.id.sender_number)
    public void changedTextOnSenderNumber() {
        senderNumberInputLayout.setErrorEnabled(false);
        senderNumberInputLayout.setError("");
    }

    @OnTextChanged(R.id.other_amount_et)
    public void changedTextOnOtherInput() {
        // The pay label follows the typed amount text directly; an empty field gives a label with
        // an empty amount.
        payNow.setText(getString(R.string.pay_now_formatted, othersAmountInput.getText()));
        othersAmountInputLayout.setErrorEnabled(false);
        othersAmountInputLayout.setError("");
    }

    /**
     * Amount choices and send-now versus later are kept as view selected flags rather than fields,
     * and the pay branch reads those flags to decide the amount and schedule.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_a_note:
                    // Step one must pass before the note card is shown; on failure the errors stay
                    // on the fields and nothing is revealed.
                    if (validateSendGiftCardFromData()) {
                        note_ll.setVisibility(View.VISIBLE);
                        payNow.setVisibility(View.VISIBLE);
                        notePoints.setVisibility(View.VISIBLE);
                        // The add-note button is hidden and the keyboard dismissed through its
                        // window token, and focus moves to the note's to field for step two.
                        addNote.setVisibility(View.GONE);
                        ((InputMethodManager) getLocalActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(addNote.getWindowToken(), 0);
                        to.requestFocus();
                        // Logs the occasion title, the current gift amount (made a string by
                        // concatenation), and the recipient and sender emails that validation has
                        // just copied in.
                        AnalyticsManager.giftCardOrderAddNoteClicked(giftingOccasion.getOccasionTitle(),
                                +giftSenderInfo.getGiftAmount() + "",
                                giftSenderInfo.getRecipientEmail(),
                                giftSenderInfo.getSenderEmail());
                    }
                    break;
                case R.id.thousand:
                    // Each amount click clears all three amount flags first, so only one is
                    // selected at a time, and pay reads them in order: thousand, then two
                    // thousand, then the typed amount.
                    clearSelection();
                    selectView((CustomTextView) v);
                    payNow.setText(getString(R.string.pay_now_formatted, getString(R.string.thousand_rs)));
                    break;
                case R.id.two_thousand:
                    clearSelection();
                    selectView((CustomTextView) v);
                    payNow.setText(getString(R.string.pay_now_formatted, getString(R.string.two_thousand_rs)));
                    break;
                // Choosing another amount sets the label to 0 until something is typed, hides the
                // fixed-amount title and options, shows the amount input and focuses it.
                case R.id.others:
                    clearSelection();
                    payNow.setText(getString(R.string.pay_now_formatted, String.valueOf(0)));
                    selectView((CustomTextView) v);
                    fixedAmountTitle.setVisibility(View.GONE);
                    fixedAmountLayout.setVisibility(View.GONE);
                    othersAmountInputLayout.setVisibility(View.VISIBLE);
                    othersAmountInput.requestFocus();
                    break;
                case R.id.now:
                    // Now and later deselect each other, so exactly one of them is selected; the
                    // date and time views show only for later.
                    unSelectView(later);
                    selectView((CustomTextView) v);
                    date.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    break;
                case R.id.later:
                    unSelectView(now);
                    selectView((CustomTextView) v);
                    date.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    // On the first switch to later, with no date chosen yet, the date defaults to
                    // this moment plus one day; a date chosen earlier is kept.
                    if (selectedDateTimeStamp == 0) {
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; this fits in an int
                        // before it is added to the long time.
                        selectedDateTimeStamp = System.currentTimeMillis() + (24 * 60 * 60 * 1_000);
                    }
                    // The time label comes from selectedHour and selectedMinute, so until the
                    // picker is used it shows hour 0, minute 0.
                    date.setText(AppUtils.getDateString("yyyy-MM-dd", new Date(selectedDateTimeStamp)));
                    time.setText(AppUtils.formatTimeIn12Hours(selectedHour, selectedMinute));
                    break;
                case R.id.date:
                    // The calendar starts at the stored timestamp, so the picker opens on the
                    // chosen date, and the time of day already in that timestamp is kept when only
                    // the date fields change.
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(selectedDateTimeStamp);
                    DatePickerDialog datePickerDialog = new DateFragment(getLocalActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Only day, month and year are replaced; the result becomes the new
                            // selectedDateTimeStamp and label, and the hour and minute are merged
                            // in separately at pay time.
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.YEAR, year);
                            selectedDateTimeStamp = calendar.getTimeInMillis();
                            date.setText(AppUtils.getDateString("yyyy-MM-dd", new Date(selectedDateTimeStamp)));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // The minimum date is the current moment, so days before today can't be
                    // picked.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                    break;
                case R.id.time:
                    // The picker opens on the stored hour and minute, and a choice updates both
                    // fields and the label; the date isn't touched here.
                    TimePickerDialog timePickerDialog = new TimeFragment(getLocalActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                            selectedHour = hourOfDay;
                            selectedMinute = min;
                            time.setText(AppUtils.formatTimeIn12Hours(selectedHour, selectedMinute));
                        }
                    }, selectedHour, selectedMinute, false);
                    timePickerDialog.show();
                    break;
                case R.id.pay_now:
                    // Pay runs both steps' checks in order and goes on only if both pass; the
                    // first check runs again here because the fields may have been edited after
                    // add-note.
                    if (validateSendGiftCardFromData()) {
                        if (validateGiftCardBeforePay()) {
                            Activity activity = getActivity();
                            // The progress dialog stays up until the service callback dismisses it
                            // on the UI thread.
                            if (activity != null)
                                ((BaseActivity) activity).showProgressDialog();

                            giftSenderInfo.setGiftCardType("ECARD");
                            // Send-now clears any schedule; otherwise the chosen date is combined
                            // with the chosen hour and minute. For example, a date taken from
                            // 10:15:30 with 18:05 chosen gives 18:05:30, since seconds and
                            // milliseconds come from the stored timestamp.
                            if (now.isSelected()) {
                                giftSenderInfo.setScheduleTime(null);
                            } else {
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(selectedDateTimeStamp);
                                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                                cal.set(Calendar.MINUTE, selectedMinute);

                                giftSenderInfo.setScheduleTime(cal.getTimeInMillis());
                            }

                            // The fixed amounts are parsed from the same string resources that
                            // label the pay button, so those strings must hold plain digits;
                            // otherwise the typed amount is parsed.
                            if (amoutThousand.isSelected()) {
                                giftSenderInfo.setGiftAmount(Integer.parseInt(getString(R.string.thousand_rs)));
                            } else if (amountTwoThousand.isSelected()) {
                                giftSenderInfo.setGiftAmount(Integer.parseInt(getString(R.string.two_thousand_rs)));
                            } else {
                                giftSenderInfo.setGiftAmount(Integer.parseInt(othersAmountInput.getText().toString()));
                            }

                            // The request is asynchronous; the result comes back through the
                            // listener in validateGiftCard.
                            validateGiftCard(giftSenderInfo);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends the order to the gifting service for a server check. The callback may come off the
     * main thread, so its work is posted to the UI thread and skipped if the fragment no longer
     * has an activity.
     */
    final void validateGiftCard(final GiftSenderInfo giftInfo) {
        getApp().getGiftingService().validateGiftCard(giftInfo, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int statusCode, final String message) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).dismissProgressDialog();

                            // On success the service keeps that this is a gift card order, the
                            // occasion id and the sender info, which checkout reads; the payable
                            // amount goes in the bundle, and the checkout activity starts with
                            // request code 2.
                            if (status) {
                                getApp().getGiftingService().isGiftCardOrder = true;
                                getApp().getGiftingService().occasion = giftingOccasion.getId();
                                getApp().getGiftingService().setGiftingSenderInfo(giftInfo);
                                Bundle bundle = new Bundle();
                                bundle.putInt("gift_card_payable", giftInfo.getGiftAmount());
                                ((BaseActivity) getLocalActivity()).launchActivity(CheckoutV2.class, bundle, 2);
                                AnalyticsManager.giftCardOrderPayClicked(giftingOccasion.getOccasionTitle(),
                                        +giftInfo.getGiftAmount() + "",
                                        giftInfo.getRecipientEmail(),
                                        giftInfo.getSenderEmail());
                            } else {
                                ((BaseActivity) activity).showErrorSnackBarLayout(statusCode, message, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        // The error snackbar's retry sends the same giftInfo
                                        // again, so the form values captured at the failed attempt
                                        // are reused without reading the fields again.
                                        validateGiftCard(giftInfo);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the step-one fields, trimmed, into giftSenderInfo and checks all of them without
     * stopping early, so every failing field shows its error at once; returns false if any check
     * fails.
     */
    private boolean validateSendGiftCardFromData() {
        boolean justifyData = true;
        if (giftSenderInfo == null)
            giftSenderInfo = new GiftSenderInfo();
        giftSenderInfo.setRecipientEmail(receipientEmailId.getText().toString().trim());
        giftSenderInfo.setConfirmRecipientEmail(confirmReceipientEmailId.getText().toString().trim());
        giftSenderInfo.setSenderEmail(senderEmail.getText().toString().trim());
        giftSenderInfo.setSenderNumber(senderNumber.getText().toString().trim());

        // An empty value gets the empty-email message; anything else must pass
        // AppUtils.isValidEmail, or the invalid-email message is shown instead.
        if (AppUtils.isNullOrEmpty(giftSenderInfo.getRecipientEmail())) {
            receipientEmailIdInputLayout.setErrorEnabled(true);
            receipientEmailIdInputLayout.setError(mContext.getResources().getString(R.string.empty_email));
            justifyData = false;
        } else if (!AppUtils.isValidEmail(giftSenderInfo.getRecipientEmail())) {
            receipientEmailIdInputLayout.setErrorEnabled(true);
            receipientEmailIdInputLayout.setError(mContext.getResources().getString(R.string.enter_vaild_email_id));
            justifyData = false;
        }

        // When the confirm email is present, its format and its equality with the recipient are
        // checked separately; both errors can apply together.
        if (AppUtils.isNullOrEmpty(giftSenderInfo.getConfirmRecipientEmail())) {
            confirmReceipientEmailIdInputLayout.setErrorEnabled(true);
            confirmReceipientEmailIdInputLayout.setError(mContext.getResources().getString(R.string.empty_confirm_email));
            justifyData = false;
        } else {
            if (!AppUtils.isValidEmail(giftSenderInfo.getConfirmRecipientEmail())) {
                confirmReceipientEmailIdInputLayout.setErrorEnabled(true);
                confirmReceipientEmailIdInputLayout.setError(mContext.getResources().getString(R.string.enter_vaild_email_id));
                justifyData = false;
            }

            if (!giftSenderInfo.getConfirmRecipientEmail().equals(giftSenderInfo.getRecipientEmail())) {
                receipientEmailIdInputLayout.setErrorEnabled(true);
                receipientEmailIdInputLayout.setError(mContext.getResources().getString(R.string.mismatch_email));
                justifyData = false;
            }
        }

        // Sender email follows the same empty-then-format order as the recipient email.
        if (AppUtils.isNullOrEmpty(giftSenderInfo.getSenderEmail())) {
            senderEmailIdInputLayout.setErrorEnabled(true);
            senderEmailIdInputLayout.setError(mContext.getResources().getString(R.string.empty_email));
            justifyData = false;
        } else if (!AppUtils.isValidEmail(giftSenderInfo.getSenderEmail())) {
            senderEmailIdInputLayout.setErrorEnabled(true);
            senderEmailIdInputLayout.setError(mContext.getResources().getString(R.string.enter_vaild_email_id));
            justifyData = false;
        }

        // The sender phone must be present and pass AppUtils.isValidPhoneNo.
        if (AppUtils.isNullOrEmpty(giftSenderInfo.getSenderNumber())) {
            senderNumberInputLayout.setErrorEnabled(true);
            senderNumberInputLayout.setError(mContext.getResources().getString(R.string.empty_number));
            justifyData = false;
        } else if (!AppUtils.isValidPhoneNo(giftSenderInfo.getSenderNumber())) {
            senderNumberInputLayout.setErrorEnabled(true);
            senderNumberInputLayout.setError(mContext.getResources().getString(R.string.enter_vaild_number));
            justifyData = false;
        }

        // Only a typed amount is checked, and only when that option is selected. Empty text gives
        // the enter-an-amount error; otherwise the value must be from giftCardMinValue to
        // giftCardMaxValue inclusive. With the 750 default, 500 and 50000 fail while 750 and 49999
        // pass.
        if (othersAmount.isSelected() && AppUtils.isNullOrEmpty(othersAmountInput.getText().toString())) {
            othersAmountInputLayout.setErrorEnabled(true);
            othersAmountInputLayout.setError(mContext.getResources().getString(R.string.please_enter_a_amount));
            justifyData = false;
        } else if (othersAmount.isSelected() && !AppUtils.isNullOrEmpty(othersAmountInput.getText().toString()) &&
                (Integer.parseInt(othersAmountInput.getText().toString()) < giftCardMinValue || Integer.parseInt(othersAmountInput.getText().toString()) > giftCardMaxValue)) {
            othersAmountInputLayout.setErrorEnabled(true);
            othersAmountInputLayout.setError(mContext.getResources().getString(R.string.please_enter_a_valid_amount, giftCardMinValue, giftCardMaxValue));
            justifyData = false;
        }

        // Focus returns to the recipient email after every check, whether it passed or not.
        receipientEmailId.requestFocus();

        return justifyData;
    }

    /**
     * Copies the note's to, message and from fields, trimmed, into giftSenderInfo and requires
     * each to be non-empty, marking all empty ones in one pass.
     */
    private boolean validateGiftCardBeforePay() {
        boolean justifyData = true;
        if (giftSenderInfo == null)
            giftSenderInfo = new GiftSenderInfo();
        giftSenderInfo.setTo(to.getText().toString().trim());
        giftSenderInfo.setMessage(message.getText().toString().trim());
        giftSenderInfo.setFrom(from.getText().toString().trim());

        if (AppUtils.isNullOrEmpty(giftSenderInfo.getTo())) {
            toInputLayout.setErrorEnabled(true);
            toInputLayout.setError(getString(R.string.enter_to_name));
            justifyData = false;
        }

        if (AppUtils.isNullOrEmpty(giftSenderInfo.getMessage())) {
            messageInputLayout.setErrorEnabled(true);
            messageInputLayout.setError(getString(R.string.enter_a_message));
            justifyData = false;
        }

        if (AppUtils.isNullOrEmpty(giftSenderInfo.getFrom())) {
            fromInputLayout.setErrorEnabled(true);
            fromInputLayout.setError(getString(R.string.enter_from_name));
            justifyData = false;
        }

        receipientEmailId.requestFocus();

        return justifyData;
    }

    /**
     * Selection only changes the view's selected state; the handlers above read that state back
     * with isSelected.
     */
    private void selectView(CustomTextView textView) {
        textView.setSelected(true);
    }

    private void unSelectView(CustomTextView textView) {
        textView.setSelected(false);
    }

    /**
     * Resets all three amount options; the click handlers call this before selecting the clicked
     * one.
     */
    private void clearSelection() {
        amountTwoThousand.setSelected(false);
        amoutThousand.setSelected(false);
        othersAmount.setSelected(false);
    }

}
