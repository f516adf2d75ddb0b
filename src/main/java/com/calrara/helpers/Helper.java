package com.calrara.helpers;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.calrara.app.R;

/**
 * Window helpers that screens call at the top of onCreate.
 */
public class Helper {

    /**
     * Paints the status bar in the app's dark primary colour.
     */
    public static void statusBarColor(Activity activity) {
        // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, and the bar is
        // painted only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on. Both flags must be settled
        // before the colour is set.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * Hides the status bar through the window flags only, so it may run before the caller's
     * requestWindowFeature and setContentView.
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
