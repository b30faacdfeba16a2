package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;

/**
 * Password field with a "Show" / "Hide" word drawn at its right end. The password starts hidden; a
 * tap on the word shows the typed text, and a second tap hides it again.
 */
public class CustomShowOrHidePasswordHideText extends CustomEditText {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean passwordShown = false;
    private int labelEndPadding;

    public CustomShowOrHidePasswordHideText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_brand));
        labelPaint.setTextSize(getTextSize() * 0.85f);
        labelPaint.setTypeface(getTypeface());
        // The text stops before the word: the right padding makes room for the wider of the two.
        labelEndPadding = getPaddingRight();
        float labelWidth = Math.max(labelPaint.measureText(getContext().getString(R.string.show_password_label)),
            labelPaint.measureText(getContext().getString(R.string.hide_password_label)));
        setPadding(getPaddingLeft(), getPaddingTop(), labelEndPadding + (int) (labelWidth + getTextSize() / 2),
            getPaddingBottom());
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private String label() {
        return getContext().getString(passwordShown ? R.string.hide_password_label : R.string.show_password_label);
    }

    private void togglePasswordShown() {
        passwordShown = !passwordShown;
        setTransformationMethod(passwordShown ? null : PasswordTransformationMethod.getInstance());
        setSelection(length());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label = label();
        float x = getScrollX() + getWidth() - labelEndPadding - labelPaint.measureText(label);
        canvas.drawText(label, x, getBaseline(), labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch in the right padding, where the word is drawn, toggles instead of moving the
        // cursor.
        if (event.getX() >= getWidth() - getPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                togglePasswordShown();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
