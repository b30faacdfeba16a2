/*
 * Reads customFont from the CustomTextView styleable when inflated from a layout and applies the
 * typeface that FontCache returns, with raleway_regular.ttf as the default file. A check box made
 * in code, or shown in the layout editor, keeps the platform font.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.FontCache;

/**
 * Check box with its label in the app's font (the customFont attribute, as CustomTextView).
 */
public class CustomCheckBox extends AppCompatCheckBox {

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        if (attrs == null || isInEditMode()) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = a.getString(R.styleable.CustomTextView_customFont);
        a.recycle();
        try {
            // The attribute holds a file name under fonts/, e.g. x.ttf loads fonts/x.ttf; a failed
            // load is only logged and the current typeface stays.
            Typeface tf = FontCache.getFont(getContext(), "fonts/" + (customFont == null ? "raleway_regular.ttf" : customFont));
            if (tf != null) setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
