// Stand-in for the HtmlTextEditor library (com.htmleditor), which no registry here serves.
package com.htmleditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A small rich-text editor: Bold, Italic and Underline buttons over a multi-line field. The
 * buttons style the selected text; {@link #getText} returns the content as HTML ("" when
 * empty) and {@link #setText} shows HTML. Focus requests go to the field.
 */
public class HtmlTextEditor extends LinearLayout {

    private final EditText editor;

    public HtmlTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(HORIZONTAL);
        addView(toolbar);

        editor = new EditText(context);
        editor.setGravity(Gravity.TOP | Gravity.START);
        editor.setMinLines(4);
        editor.setHint("Write here");
        addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addStyleButton(toolbar, "B", Typeface.BOLD);
        addStyleButton(toolbar, "I", Typeface.ITALIC);
        addStyleButton(toolbar, "U", -1);
    }

    public String getText() {
        return Html.toHtml(editor.getText()).trim();
    }

    public void setText(String html) {
        editor.setText(Html.fromHtml(html == null ? "" : html));
    }

    /** Adds a button that styles the selection: a StyleSpan of the given style, or underline for -1. */
    private void addStyleButton(LinearLayout toolbar, String label, int style) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setOnClickListener(view -> {
            int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
            int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
            if (start < end) {
                Editable text = editor.getText();
                CharacterStyle span = style == -1 ? new UnderlineSpan() : new StyleSpan(style);
                text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
        toolbar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
