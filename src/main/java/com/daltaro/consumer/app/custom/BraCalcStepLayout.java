/*
 * Inflates its number, name and divider from one layout in init, then colours them through a
 * single switch shared by two public setters that differ only in the colour of a done step. Layout
 * attributes give the icon text, the name, whether the divider shows and a starting state. The
 * state also sets the view's selected and activated flags, so state-list drawables and children
 * can react to it.
 */
package com.daltaro.consumer.app.custom;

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

/**
 * One step of a step row (fitcode quiz, bra size calculator, return request): its number, its
 * name and the line to the next step, coloured by its state (0 waiting, 1 current, 2 done). The
 * return request draws its done steps in green (setViewRpuState).
 */
public class BraCalcStepLayout extends LinearLayout {

    /**
     * Values read from the stepState attribute and passed to the setters; any other number is
     * drawn as waiting.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_START = 1;
    public static final int STATE_COMPLETED = 2;

    /**
     * Kept for the colour lookups in setState.
     */
    public Context context;

    public TextView mStepInfoIcon;
    public TextView mStepInfoText;
    public View mDividerLine;

    public BraCalcStepLayout(Context context) {
        super(context);
        init(context);
        // A step made in code has no attributes, so it is set to waiting here directly; the other
        // constructors reach setViewState through setAttributes.
        setViewState(STATE_DEFAULT);
    }

    public BraCalcStepLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setAttributes(attrs);
    }

    public BraCalcStepLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setAttributes(attrs);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.bra_calc_step_layout, this);
        mStepInfoIcon = view.findViewById(R.id.step_info_icon);
        mStepInfoText = view.findViewById(R.id.step_info_text);
        // Looked up on the layout itself rather than the inflated view; inflating with this as the
        // root returns this layout, so both searches reach the same children.
        mDividerLine = findViewById(R.id.divider_line);
    }

    private void setAttributes(AttributeSet attrs) {
        int state = STATE_DEFAULT;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BraCalcStepLayout);
            mStepInfoIcon.setText(a.getString(R.styleable.BraCalcStepLayout_stepIcon));
            mStepInfoText.setText(a.getString(R.styleable.BraCalcStepLayout_stepText));
            // The divider shows by default; a layout hides it with showDivider false.
            mDividerLine.setVisibility(a.getBoolean(R.styleable.BraCalcStepLayout_showDivider, true) ? View.VISIBLE : View.GONE);
            state = a.getInt(R.styleable.BraCalcStepLayout_stepState, STATE_DEFAULT);
            a.recycle();
        }
        setViewState(state);
    }

    public void setViewState(int state) {
        setState(state, R.color.color_brand);
    }

    public void setViewRpuState(int state) {
        setState(state, R.color.color_green);
    }

    /**
     * doneColor is applied only to a completed step; current and waiting steps use fixed colours
     * whichever setter called.
     */
    private void setState(int state, int doneColor) {
        switch (state) {
            case STATE_START:
                mStepInfoIcon.setBackgroundResource(R.drawable.circlular_indicator);
                mDividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_very_light_gray_shade_two));
                mStepInfoText.setTextColor(ContextCompat.getColor(context, R.color.color_brand_transperant_90));
                break;
            case STATE_COMPLETED:
                mStepInfoIcon.setBackgroundResource(R.drawable.circlular_indicator_finish);
                mDividerLine.setBackgroundColor(ContextCompat.getColor(context, doneColor));
                mStepInfoText.setTextColor(ContextCompat.getColor(context, doneColor));
                break;
            // Unknown values land here, so a state of 5 looks like a waiting step, and selected
            // and activated both end false.
            case STATE_DEFAULT:
            default:
                mStepInfoIcon.setBackgroundResource(R.drawable.circlular_indicator_default);
                mDividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_very_light_gray_shade_two));
                mStepInfoText.setTextColor(ContextCompat.getColor(context, R.color.color_moderate_gray_shade_one));
                break;
        }
        // Selected marks the current step and activated a done one; a waiting step clears both.
        setSelected(state == STATE_START);
        setActivated(state == STATE_COMPLETED);
    }
}
