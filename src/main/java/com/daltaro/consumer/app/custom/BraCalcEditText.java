/*
 * Draws its postfix itself in onDraw, after the platform has drawn the text, at the measured end
 * of the typed text and on the text's baseline. Edits are reported through a TextWatcher added by
 * every constructor. The postfix and its colour are plain state set through setters that redraw
 * the field. The listener may be left null, since each edit checks it before calling.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A measurement field of the bra size calculator: the typed number is followed by a postfix (such
 * as " cm") drawn after the text in its own colour, which follows the field's state. Each change
 * of the text is reported to the InputEventListener with the typed value and whether the postfix
 * shows (only when something is typed).
 */
public class BraCalcEditText extends AppCompatEditText {

    public interface InputEventListener {
        void onTextChange(String enteredText, Boolean postFixVisible);
    }

    /**
     * Kept non-null: setPostFix turns null into an empty string, and onDraw relies on that when it
     * calls isEmpty.
     */
    public String mPostFix = "";
    public ColorStateList mPostfixTextColor;
    public InputEventListener mInputEventListener;
    public final Paint mPostfixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BraCalcEditText(Context context) {
        super(context);
        init();
    }

    public BraCalcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BraCalcEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInputEventListener != null) {
                    // The value is trimmed, so a field holding only spaces reports an empty string
                    // with postFixVisible false.
                    String entered = s.toString().trim();
                    mInputEventListener.onTextChange(entered, !entered.isEmpty());
                }
            }
        });
    }

    public void setPostFix(String postFix) {
        mPostFix = postFix == null ? "" : postFix;
        invalidate();
    }

    public void setPostfixTextColor(ColorStateList color) {
        mPostfixTextColor = color;
        invalidate();
    }

    public void setInputEventListener(InputEventListener listener) {
        mInputEventListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for an empty field or an empty postfix.
        if (getText() == null || getText().length() == 0 || mPostFix.isEmpty()) {
            return;
        }
        mPostfixPaint.setTextSize(getTextSize());
        mPostfixPaint.setTypeface(getTypeface());
        // With a colour list, the colour for the field's current drawable state is used, or its
        // default when no state matches; without one, the postfix takes the text's current colour.
        mPostfixPaint.setColor(mPostfixTextColor != null
                ? mPostfixTextColor.getColorForState(getDrawableState(), mPostfixTextColor.getDefaultColor())
                : getCurrentTextColor());
        // The postfix starts where the typed text ends: left compound padding plus the text's
        // width in the field's paint, e.g. 16 px padding and text measuring 40 px put it at x =
        // 56.
        float x = getCompoundPaddingLeft() + getPaint().measureText(getText().toString());
        canvas.drawText(mPostFix, x, getBaseline(), mPostfixPaint);
    }
}
