/*
 * Applies the customFont typeface the same way as CustomCheckBox when inflated from a layout.
 * Every pre-IME key event is passed to an optional listener before the normal handling. The
 * listener only observes: its call returns nothing, and the platform's own result is what is
 * returned, so it cannot consume the key.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.FontCache;

/**
 * Edit text in the app's font (the customFont attribute, as CustomTextView). A listener hears of
 * the keys that reach the input method first, such as back while the keyboard is up.
 */
public class CustomEditText extends AppCompatEditText {

    public KeyImeChange keyImeChangeListener;

    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // Skipped for views made in code and in the layout editor, which keep the theme's font.
        if (attrs == null || isInEditMode()) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = a.getString(R.styleable.CustomTextView_customFont);
        a.recycle();
        try {
            Typeface tf = FontCache.getFont(getContext(), "fonts/" + (customFont == null ? "raleway_regular.ttf" : customFont));
            if (tf != null) setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        // The listener is told first, then the key is handled as usual; the returned value decides
        // whether the input method still receives the key.
        return super.onKeyPreIme(keyCode, event);
    }
}
