// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: the calls the app makes.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Styled toasts: a rounded coloured box with an optional icon beside the message. Each call makes
 * the Toast (text from {@link Toast#makeText}, view set to the styled box) and returns it; the
 * caller shows it.
 */
public class Toasty {

    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message) {
        // The icon here is the platform's close/cancel drawable, where Toasty draws its own cross
        // icon for error toasts.
        return make(context, message, ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel),
                ERROR_COLOR, Toast.LENGTH_SHORT, true, true);
    }

    public static Toast custom(Context context, CharSequence message, @DrawableRes int iconRes,
                               @ColorRes int tintColorRes, int duration, boolean withIcon, boolean shouldTint) {
        return make(context, message, ContextCompat.getDrawable(context, iconRes),
                ContextCompat.getColor(context, tintColorRes), duration, withIcon, shouldTint);
    }

    private static Toast make(Context context, CharSequence message, Drawable icon, int tintColor,
                              int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        box.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        background.setColor(shouldTint ? tintColor : NORMAL_COLOR);
        box.setBackground(background);

        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(context);
            Drawable drawable = icon.mutate();
            if (shouldTint) {
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            iconView.setImageDrawable(drawable);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(padding / 2);
            box.addView(iconView, params);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        box.addView(text);

        toast.setView(box);
        return toast;
    }
}
