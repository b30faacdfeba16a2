/*
 * Collapses a long text in a TextView behind a tappable label and switches between the short and
 * the full form. A Builder gathers the length, its unit, the labels, the colours and an optional
 * extra listener into final fields. addReadMoreTo chooses the cut point, then showLess and
 * showMore rebuild the text. Each form's link calls the other form with the same cut, so the two
 * alternate. In line mode the cut is computed in a posted task, after the view has laid out the
 * plain text.
 */
package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shortens a long text in a TextView to a given length and appends a "more" link that shows the
 * whole text, which then ends in a "less" link. The length counts characters (TYPE_CHARACTER) or
 * lines (TYPE_LINE).
 */
public class ReadMoreOption {

    public static final int TYPE_LINE = 1;
    public static final int TYPE_CHARACTER = 2;

    public final Context context;
    public final int textLength;
    public final int textLengthType;
    public final String moreLabel;
    public final String lessLabel;
    public final int moreLabelColor;
    public final int lessLabelColor;
    public final View.OnClickListener clickListener;

    private ReadMoreOption(Builder builder) {
        context = builder.context;
        textLength = builder.textLength;
        textLengthType = builder.textLengthType;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        clickListener = builder.clickListener;
    }

    /**
     * Does nothing when the view or the text is null. In character mode, a text no longer than
     * textLength is set as it is, with no link.
     */
    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        if (textView == null || text == null) return;
        if (textLengthType == TYPE_LINE) {
            textView.setText(text);
            // Line counts exist only once the text is laid out, so the check runs in a posted
            // task. If the layout is still missing, or the text fits in textLength lines, the
            // plain text set just before stays.
            textView.post(() -> {
                if (textView.getLayout() == null || textView.getLineCount() <= textLength) return;
                // Ends at the last allowed line, then steps back by the label length plus 4 to
                // make room for the "... " and the label. For example, a line end of 120 with
                // "read more" (9 characters) gives a cut of 107. The result is clamped at 0, so
                // the cut index is never negative.
                int end = textView.getLayout().getLineEnd(textLength - 1);
                int cut = Math.max(0, end - moreLabel.length() - 4);
                showLess(textView, text, cut);
            });
        } else if (text.length() > textLength) {
            showLess(textView, text, textLength);
        } else {
            textView.setText(text);
        }
    }

    /**
     * The text up to cut, an ellipsis and the "more" link.
     */
    private void showLess(final TextView textView, final CharSequence text, final int cut) {
        // Copies the characters of the original text, with any spans it has, from 0 up to cut,
        // then adds the ellipsis and a space before the label.
        SpannableStringBuilder shortText = new SpannableStringBuilder(text, 0, cut).append("... ");
        appendLink(shortText, moreLabel, moreLabelColor, widget -> showMore(textView, text, cut));
        textView.setText(shortText, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what routes taps to the ClickableSpan. Without it the label would
        // still be drawn but would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showMore(final TextView textView, final CharSequence text, final int cut) {
        SpannableStringBuilder fullText = new SpannableStringBuilder(text).append(" ");
        appendLink(fullText, lessLabel, lessLabelColor, widget -> showLess(textView, text, cut));
        textView.setText(fullText, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLink(SpannableStringBuilder builder, String label, final int color, final View.OnClickListener onClick) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // For both labels, the switch between the short and the full text runs first, and
                // the optional listener from the builder runs after it.
                onClick.onClick(widget);
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and paints the label in its own colour
                // instead of the theme's link colour.
                ds.setUnderlineText(false);
                ds.setColor(color);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults, used unless a setter is called: 100 characters, blue labels, no extra
         * listener.
         */
        private int textLength = 100;
        private int textLengthType = TYPE_CHARACTER;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = Color.BLUE;
        private int lessLabelColor = Color.BLUE;
        private View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Any type other than TYPE_LINE is handled by addReadMoreTo as a character count.
         */
        public Builder textLength(int length, int textLengthType) {
            this.textLength = length;
            this.textLengthType = textLengthType;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder moreLabelColor(int moreLabelColor) {
            this.moreLabelColor = moreLabelColor;
            return this;
        }

        public Builder lessLabelColor(int lessLabelColor) {
            this.lessLabelColor = lessLabelColor;
            return this;
        }

        public Builder setClickListner(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
