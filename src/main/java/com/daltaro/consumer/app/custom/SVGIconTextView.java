package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.daltaro.consumer.utils.AppUtils;

import java.io.File;

/**
 * Text view that draws the app's icons: its text is the glyph of an icon and its typeface the icon
 * font the app downloads (fonts/shopapp_fonts.ttf in the private files). Until the font is there it
 * keeps the text typeface, so the icon's text shows as it is.
 */
public class SVGIconTextView extends CustomTextView {

    public static Typeface sIconTypeface;
    public static long sIconFontModified;

    public SVGIconTextView(Context context) {
        super(context);
        applyIconFont();
    }

    public SVGIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public SVGIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
    }

    public void applyIconFont() {
        if (isInEditMode()) return;
        Typeface iconFont = getIconTypeface(getContext());
        if (iconFont != null) {
            setTypeface(iconFont);
        }
    }

    /**
     * The downloaded icon font, read again only when the file changed.
     */
    public static synchronized Typeface getIconTypeface(Context context) {
        try {
            File file = AppUtils.getFile(false, context, "fonts", "shopapp_fonts.ttf");
            if (file == null || !file.exists() || file.length() == 0) {
                return null;
            }
            if (sIconTypeface == null || sIconFontModified != file.lastModified()) {
                sIconTypeface = Typeface.createFromFile(file);
                sIconFontModified = file.lastModified();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return sIconTypeface;
    }
}
