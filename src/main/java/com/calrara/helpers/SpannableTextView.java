package com.calrara.helpers;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Collapses a long text to a few lines that end in a "See More" link; the link shows the whole
 * text with a "See Less" link that collapses it again.
 */
public class SpannableTextView {

    private static final String SEE_MORE = "See More";
    private static final String SEE_LESS = "See Less";

    /**
     * Works on the text the view holds now. With viewMore it is cut to maxLines lines ending in
     * expandText; without, it is shown whole, ending in expandText, which collapses it to
     * maxLines lines.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLines, final String expandText, final boolean viewMore) {
        // toString drops any spans the view held, so old links are not copied into the new text.
        final CharSequence fullText = tv.getText().toString();
        if (viewMore) {
            collapse(tv, fullText, maxLines, expandText);
        } else {
            expand(tv, fullText, maxLines, expandText);
        }
    }

    private static void collapse(final TextView tv, final CharSequence fullText, final int maxLines, final String moreText) {
        // The whole text is set first so the layout measures its real line count.
        tv.setText(fullText);
        if (tv.getLayout() != null) {
            cut(tv, fullText, maxLines, moreText);
            return;
        }
        // The lines are known only once the view is laid out.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before cutting, since setText in cut lays the view out
                // again and would call it once more.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                cut(tv, fullText, maxLines, moreText);
            }
        });
    }

    private static void cut(TextView tv, CharSequence fullText, int maxLines, String moreText) {
        Layout layout = tv.getLayout();
        // Text that fits in maxLines stays whole, with no link.
        if (layout == null || layout.getLineCount() <= maxLines) {
            return;
        }
        // This leaves room for the link and the four characters of "... ". If the last kept line
        // ends at 120 and the link is "See More", 120 - 8 - 4 = 108 characters stay.
        int end = layout.getLineEnd(maxLines - 1) - moreText.length() - 4;
        end = Math.max(0, Math.min(end, fullText.length()));
        SpannableStringBuilder text = new SpannableStringBuilder(fullText.subSequence(0, end)).append("... ");
        // After the first toggle the labels are always SEE_LESS and SEE_MORE, whatever expandText
        // was.
        appendLink(text, moreText, view -> expand(tv, fullText, maxLines, SEE_LESS));
        tv.setText(text, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpan gets no taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void expand(final TextView tv, final CharSequence fullText, final int maxLines, final String lessText) {
        SpannableStringBuilder text = new SpannableStringBuilder(fullText).append(" ");
        appendLink(text, lessText, view -> collapse(tv, fullText, maxLines, SEE_MORE));
        tv.setText(text, TextView.BufferType.SPANNABLE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder text, String label, final View.OnClickListener onClick) {
        int start = text.length();
        text.append(label);
        // With EXCLUSIVE_EXCLUSIVE, text appended later does not join the link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
