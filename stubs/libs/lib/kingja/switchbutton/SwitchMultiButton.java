// Stand-in for the SwitchMultiButton library (lib.kingja.switchbutton), which no registry here serves.
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs in a rounded outline, one of them selected (filled with the selected colour).
 * The tabs and their look come from the XML attributes (switchTabs, selectedTab, selectedColor,
 * disableColor, strokeRadius, strokeWidth, textSize, typeface), read through the app's R, since
 * the numbers in this package's R are not those aapt gives. Each tab is a clickable TextView:
 * a tap on it, like {@link #setSelectedTab}, selects it and tells the listener its position
 * and text.
 */
public class SwitchMultiButton extends LinearLayout {

    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#EB7B00");
    private static final int DEFAULT_DISABLE_COLOR = Color.parseColor("#999999");

    private final int selectedColor;
    private final int disableColor;
    private final float strokeRadius;
    private final int strokeWidth;
    private final TextView[] tabViews;
    private final String[] tabTexts;
    private int selectedTab;
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, com.calrara.app.R.styleable.SwitchMultiButton);
        selectedColor = a.getColor(com.calrara.app.R.styleable.SwitchMultiButton_selectedColor, DEFAULT_SELECTED_COLOR);
        disableColor = a.getColor(com.calrara.app.R.styleable.SwitchMultiButton_disableColor, DEFAULT_DISABLE_COLOR);
        selectedTab = a.getInteger(com.calrara.app.R.styleable.SwitchMultiButton_selectedTab, 0);
        strokeRadius = a.getDimension(com.calrara.app.R.styleable.SwitchMultiButton_strokeRadius, 4 * density);
        strokeWidth = a.getDimensionPixelSize(com.calrara.app.R.styleable.SwitchMultiButton_strokeWidth, (int) (1 * density));
        float textSize = a.getDimension(com.calrara.app.R.styleable.SwitchMultiButton_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        CharSequence[] tabs = a.getTextArray(com.calrara.app.R.styleable.SwitchMultiButton_switchTabs);
        String typefaceName = a.getString(com.calrara.app.R.styleable.SwitchMultiButton_typeface);
        a.recycle();

        Typeface typeface = TextUtils.isEmpty(typefaceName) ? null
                : Typeface.createFromAsset(context.getAssets(), typefaceName);
        tabTexts = new String[tabs == null ? 0 : tabs.length];
        tabViews = new TextView[tabTexts.length];
        setOrientation(HORIZONTAL);
        int padding = (int) (6 * density);
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i] = tabs[i].toString();
            TextView tab = new TextView(context);
            tab.setText(tabTexts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setSingleLine(true);
            tab.setPadding(padding, padding, padding, padding);
            if (typeface != null) {
                tab.setTypeface(typeface);
            }
            final int position = i;
            tab.setOnClickListener(view -> setSelectedTab(position));
            tabViews[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
    }

    /**
     * Returns nothing in this stub, unlike the library, whose setOnSwitchListener gives back the
     * button itself so that calls can be chained.
     */
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        refresh();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(selectedTab, tabTexts[selectedTab]);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (TextView tab : tabViews) {
            tab.setEnabled(enabled);
        }
        refresh();
    }

    /** Outlines the row and fills the selected tab; the others show their text in the colour. */
    private void refresh() {
        int color = isEnabled() ? selectedColor : disableColor;
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(strokeRadius);
        outline.setStroke(strokeWidth, color);
        setBackground(outline);
        for (int i = 0; i < tabViews.length; i++) {
            if (i == selectedTab) {
                float left = i == 0 ? strokeRadius : 0;
                float right = i == tabViews.length - 1 ? strokeRadius : 0;
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(color);
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tabViews[i].setBackground(fill);
                tabViews[i].setTextColor(Color.WHITE);
            } else {
                tabViews[i].setBackground(null);
                tabViews[i].setTextColor(color);
            }
        }
    }

    /** Told the position and text of the tab just selected. */
    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
