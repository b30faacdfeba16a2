/*
 * Builds a compound step indicator for checkout: it inflates a small layout with an icon text, a
 * label text and a divider line into itself. It can fill these from XML attributes and recolors
 * all three for one of three states. Every constructor calls init first, so the child views exist
 * before setAttributes or setViewState touch them.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;

public class CheckoutStepLayout extends LinearLayout {

    /**
     * Values accepted by setViewState; any other value is drawn the same as STATE_DEFAULT.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_START = 1;
    public static final int STATE_COMPLETED = 2;

    /**
     * Stored by init and used by setViewState to resolve colors.
     */
    public Context context;

    public TextView mStepInfoIcon;
    public TextView mStepInfoText;
    public View mDividerLine;

    /**
     * Code-only constructor: with no attributes, the icon, label and divider keep whatever the
     * inflated layout sets.
     */
    public CheckoutStepLayout(Context context) {
        super(context);
        init(context);
    }

    public CheckoutStepLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setAttributes(attrs);
    }

    public CheckoutStepLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setAttributes(attrs);
    }

    @TargetApi(21)
    public CheckoutStepLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        setAttributes(attrs);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout to this view and returns this, so
        // view.findViewById and findViewById below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.checkout_step_layout, this);

        mStepInfoIcon = view.findViewById(R.id.step_info_icon);
        mStepInfoText = view.findViewById(R.id.step_info_text);
        mDividerLine = findViewById(R.id.divider_line);
    }

    private void setAttributes(AttributeSet attrs) {
        // Null attributes leave the inflated defaults unchanged.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BraCalcStepLayout);

            mStepInfoIcon.setText(a.getString(R.styleable.BraCalcStepLayout_stepIcon));
            mStepInfoText.setText(a.getString(R.styleable.BraCalcStepLayout_stepText));

            // The divider is shown unless the attribute is set to false; GONE also removes its
            // space from the layout.
            boolean showDivider = a.getBoolean(R.styleable.BraCalcStepLayout_showDivider, true);
            mDividerLine.setVisibility(showDivider ? View.VISIBLE : View.GONE);

            // The typed array must be recycled once it has been read and is not used after this.
            a.recycle();
        }
    }

    public void hideStepInfoText() {
        mStepInfoText.setVisibility(View.GONE);
    }

    /**
     * Sets the icon background, divider color and label color together so the three always show
     * one state. For example, state 2 paints both the divider and the label in the brand color.
     */
    public void setViewState(int state) {
        switch (state) {
            case STATE_DEFAULT:
            default:
                mStepInfoIcon.setBackgroundResource(R.drawable.circlular_indicator_default);
                mDividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_very_light_gray_shade_two));
                mStepInfoText.setTextColor(ContextCompat.getColor(context, R.color.color_moderate_gray_shade_one));
                break;

            case STATE_START:
                mStepInfoIcon.setBackgroundResource(R.drawable.circlular_indicator);
                mDividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_brand_transperant_90));
                mStepInfoText.setTextColor(ContextCompat.getColor(context, R.color.color_brand_transperant_90));
                break;

            case STATE_COMPLETED:
                mStepInfoIcon.setBackgroundResource(R.drawable.circlular_indicator_finish);
                mDividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_brand));
                mStepInfoText.setTextColor(ContextCompat.getColor(context, R.color.color_brand));
                break;
        }
    }
}
