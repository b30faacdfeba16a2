/*
 * A TextView that draws its text in typefaces fetched through FontCache from paths under "fonts/",
 * either for the whole view or for chosen parts of the text through CustomTypefaceSpan. When built
 * from XML outside the layout editor, init reads the styled attributes and sets the base typeface,
 * optional strike-through and letter spacing, then restyles one word of the text the XML already
 * set. The setSpannableStringTitle overloads and setHighlightedTitle each replace the shown text
 * with a newly built spanned copy. The overloads style only the first occurrence of each
 * substring.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.FontCache;
import com.daltaro.consumer.utils.StringUtils;

public class CustomTextView extends AppCompatTextView {

    /**
     * Filled in init from XML. TypedArray.getString returns null when the attribute is absent, so
     * these can become null.
     */
    public String     spannableWord     = "";
    public String     spannableWordFont = "";
    /**
     * Defaults to 0 when the attribute is missing. It is passed to setLetterSpacing, which
     * measures spacing in ems.
     */
    public float      letterSpaceing;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview init is skipped, so the preview shows the default typeface
        // and none of the custom attributes.
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public CustomTextView(Context context) {
        super(context);

        if (!isInEditMode()) {
            // With no attributes init does nothing, so a view built in code keeps the default
            // typeface until a setter is called.
            init(null);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public void init(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled only at the end of this block, after every attribute has
            // been read.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String customFont = a.getString(R.styleable.CustomTextView_customFont);
            spannableWord = a.getString(R.styleable.CustomTextView_spannableWord);
            spannableWordFont = a.getString(R.styleable.CustomTextView_spannableWordFont);
            letterSpaceing = a.getFloat(R.styleable.CustomTextView_letterSpace, 0);
            if (a.getBoolean(R.styleable.CustomTextView_strikeThrough, false)) {
                setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            try {
                // Without a customFont attribute the path becomes "fonts/raleway_regular.ttf".
                if (customFont == null) {
                    customFont = "raleway_regular.ttf";
                }
                Typeface tf = FontCache.getFont(getContext(), "fonts/" + customFont);
                setTypeface(tf);
            } catch (Exception e) {
                // A failure while loading the font only prints the stack trace, so the view keeps
                // its previous typeface and init carries on.
                e.printStackTrace();
            }
            // Both attributes must be set. The word is matched case-sensitively against the text
            // that the super constructor took from android:text, because the array overload reads
            // getText().
            if (spannableWord != null && spannableWordFont != null) {
                setSpannableStringTitle(new String[] {spannableWord}, new String[] {spannableWordFont});
            }
            // This runs even when the value is 0, so it overrides any letter spacing the XML style
            // applied during super().
            setLetterSpacing(letterSpaceing);

            a.recycle();
        }

    }

    /**
     * Splits the trimmed title on single spaces and sends each word through
     * AppUtils.capitalizeFirstLetter. The first half of the words get firstTextFont and the rest
     * get finalTextFont. Every word is followed by a space, so the text ends with one. If
     * AppUtils.isNullOrEmpty reports the title empty, the current text stays.
     */
    public void setHighlightedTitle(String title, String firstTextFont, String finalTextFont) {
        if (!AppUtils.isNullOrEmpty(title)) {
            String result = title.trim();
            String[] parts = result.split(" ");
            // Split the parts
            int splitIndex = parts.length - (parts.length / 2);
            StringBuilder firstTextBuilder = new StringBuilder();
            StringBuilder finalTextBuilder = new StringBuilder();
            // The first part gets the larger half of the words. For 5 words, splitIndex = 5 - 2 =
            // 3, so 3 go first and 2 go last. For 4 words the split is 2 and 2. For 1 word,
            // splitIndex = 1 - 0 = 1 and the final part stays empty.
            for (int i = 0; i < parts.length; i++) {
                if (i < splitIndex) {
                    firstTextBuilder.append(AppUtils.capitalizeFirstLetter(parts[i]));
                    firstTextBuilder.append(" ");
                } else {
                    finalTextBuilder.append(AppUtils.capitalizeFirstLetter(parts[i]));
                    finalTextBuilder.append(" ");
                }
            }
            // first part
            Spannable spannableString = new SpannableString(firstTextBuilder.toString());
            Typeface openSans = FontCache.getFont(getContext(), "fonts/" + firstTextFont);
            spannableString.setSpan(new CustomTypefaceSpan(openSans), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText replaces any earlier text. The second part is then appended after it, so the
            // two spans stay separate.
            setText(spannableString);
            // set final part
            if (!AppUtils.isNullOrEmpty(finalTextBuilder.toString())) {
                Spannable spannableStringTwo =
                    new SpannableString(finalTextBuilder.toString());
                Typeface robotoMedium = FontCache.getFont(getContext(), "fonts/" + finalTextFont);
                spannableStringTwo.setSpan(new CustomTypefaceSpan(robotoMedium), 0, spannableStringTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                append(spannableStringTwo);
            }
        }
    }

    public void setSpannableStringTitle(String stringToBeModfied, String SpannablewordToBeModfied, String fontName) {

        // Both strings pass through StringUtils.captilizeTheFirstCharacter before matching. The
        // match is case-sensitive and styles only the first occurrence.
        stringToBeModfied = StringUtils.captilizeTheFirstCharacter(stringToBeModfied);
        SpannablewordToBeModfied = StringUtils.captilizeTheFirstCharacter(SpannablewordToBeModfied);
        SpannableStringBuilder SS = new SpannableStringBuilder(stringToBeModfied);
        Typeface fontType = FontCache.getFont(getContext(), "fonts/" + fontName);

        // Without this check, indexOf would return -1 and setSpan would throw for a negative
        // start.
        if (stringToBeModfied.contains(SpannablewordToBeModfied)) {
            SS.setSpan(new CustomTypefaceSpan(fontType), stringToBeModfied.indexOf(SpannablewordToBeModfied),
                stringToBeModfied.indexOf(SpannablewordToBeModfied) + SpannablewordToBeModfied.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(SS);
    }

    /**
     * Restyles the text already shown. Word i uses font i. When there are fewer fonts than words,
     * the last font is reused: words {"A","B","C"} with fonts {"x","y"} give C the font "y".
     * fontName needs at least one entry whenever there are words.
     */
    public void setSpannableStringTitle(String[] stringToBeModfied, String[] fontName) {
        // Turning the text into a String drops any spans already on it, so earlier styling is
        // replaced rather than layered.
        String fulltext = getText().toString();

        if (fulltext != null) {

            SpannableStringBuilder SS = new SpannableStringBuilder(fulltext);
            for (int i = 0; i < stringToBeModfied.length; i++) {

                String fontNameToBeApply;
                if (i < fontName.length) {
                    fontNameToBeApply = fontName[i];
                } else {
                    fontNameToBeApply = fontName[fontName.length - 1];
                }

                Typeface fontType = FontCache.getFont(getContext(), "fonts/" + fontNameToBeApply);
                if (fulltext.contains(stringToBeModfied[i])) {

                    SS.setSpan(new CustomTypefaceSpan(fontType), fulltext.indexOf(stringToBeModfied[i]), fulltext.indexOf(stringToBeModfied[i]) + stringToBeModfied[i].length(),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // This runs once per word with the same builder as spans build up, so the last
                // call shows them all. An empty word array never reaches it and leaves the text as
                // it was.
                setText(SS);
            }
        }

    }

    /**
     * Same matching and font fallback as the array overload, but it builds on the given string
     * instead of the current text.
     */
    public void setSpannableStringTitle(String wholeString, String[] stringToBeModfied, String[] fontName) {
        SpannableStringBuilder SS = new SpannableStringBuilder(wholeString);
        for (int i = 0; i < stringToBeModfied.length; i++) {

            String fontNameToBeApply;
            if (i < fontName.length) {
                fontNameToBeApply = fontName[i];
            } else {
                fontNameToBeApply = fontName[fontName.length - 1];
            }

            Typeface fontType = FontCache.getFont(getContext(), "fonts/" + fontNameToBeApply);

            if (wholeString.contains(stringToBeModfied[i])) {

                SS.setSpan(new CustomTypefaceSpan(fontType), wholeString.indexOf(stringToBeModfied[i]), wholeString.indexOf(stringToBeModfied[i]) + stringToBeModfied[i].length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // With an empty word array setText is never called, and the old text remains.
            setText(SS);
        }

    }

    /**
     * A span that carries a Typeface object rather than a family name. The empty family passed to
     * super is never used, because both paint hooks are overridden.
     */
    public static class CustomTypefaceSpan extends TypefaceSpan {
        public final Typeface newType;

        public CustomTypefaceSpan(Typeface type) {
            super("");
            newType = type;
        }

        @Override public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        /**
         * The font is applied when measuring as well as when drawing, so line breaks and widths
         * match the glyphs actually drawn.
         */
        @Override public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            // A null font from FontCache clears the paint's typeface, so the span falls back to
            // the default.
            paint.setTypeface(tf);
        }

    }

}
