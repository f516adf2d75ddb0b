package com.calrara.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Patterns;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calrara.app.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the forms and screens: e-mail check, chat time stamps, prices in the
 * local units and the loading dialog.
 */
public class Utils {

    /**
     * True when the text has the form of an e-mail address.
     */
    public static boolean isValid(String email) {
        // Only the form is checked, not whether the address exists.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The current time in the server's time-stamp form, for a chat message made on the device.
     */
    public static String formatDate() {
        // Locale.US keeps the digits ASCII whatever the device's locale. The time is in the
        // device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The value in the unit the caller chose: "Hazar" (thousand), "Lakh" (hundred thousand),
     * "Crore" (ten million) or "Arab" (a billion), e.g. 250000 in "Lakh" is "2.5 Lakh". Any other
     * unit (the callers pass "" below a thousand) gives the plain number.
     */
    public static String numberConversion(long value, String unit) {
        long size;
        // Unit names match exactly, so "lakh" gives the plain number.
        switch (unit) {
            case "Hazar":
                size = 1000L;
                break;
            case "Lakh":
                size = 100000L;
                break;
            case "Crore":
                size = 10000000L;
                break;
            case "Arab":
                size = 1000000000L;
                break;
            default:
                return String.valueOf(value);
        }
        return inUnits(value, size) + " " + unit;
    }

    /**
     * value / size with at most two decimals and no trailing zeros.
     */
    static String inUnits(long value, long size) {
        // Two decimals, rounded half up: 1234567 in lakhs is "12.35". toPlainString keeps
        // 1000000000 in thousands as "1000000" rather than "1E+6".
        return BigDecimal.valueOf(value)
                .divide(BigDecimal.valueOf(size), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * Shows the rotating progress image in a small dialog that only the caller closes, and returns
     * it for dismissDialog.
     */
    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back does not close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_loading);
        if (dialog.getWindow() != null) {
            // The transparent background lets only the spinning image show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView imageProgress = dialog.findViewById(R.id.imageProgress);
        imageProgress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_image));
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // Does nothing for null or for a dialog already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
