package com.calrara.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrara.app.R;
import com.calrara.ui.projects.addproject.AddProjectActivity;
import com.calrara.ui.startups.LoginActivity;
import com.calrara.ui.startups.SignUpActivity;

import java.math.BigDecimal;

/**
 * Permission, location and network checks, text helpers for names and prices, and the two dialogs
 * that several screens open: the invitation to log in or sign up, and the project guide.
 */
public class PermissionsUtils {

    /**
     * Placeholder card backgrounds; callers pick one of the first five at random.
     */
    public static int[] drawables = {R.drawable.colo_bg_a, R.drawable.colo_bg_b, R.drawable.colo_bg_c,
            R.drawable.colo_bg_d, R.drawable.colo_bg_e, R.drawable.colo_bg_f};

    /**
     * This is the request code that requestLocationPermissions always uses, and the one screens
     * match in onRequestPermissionsResult.
     */
    public static final int LOCATION_REQUEST = 100;

    /**
     * The camera and the photo/file permissions of the device's Android version: storage up to
     * Android 12, the media-images permission from Android 13 on (storage is no longer granted
     * there).
     */
    private static String[] cameraAndFilesPermissions() {
        // Below Android 13 three permissions are checked and asked for; from Android 13 on, two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * True only when every permission of the version's set is granted. A single refusal gives
     * false.
     */
    public static boolean hasCameraAndFilesPermissions(Activity activity) {
        for (String permission : cameraAndFilesPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with the caller's code.
     */
    public static void requestCameraAndFilesPermissions(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, cameraAndFilesPermissions(), requestCode);
    }

    /**
     * True when precise or approximate location is granted.
     */
    public static boolean hasLocationPermissions(Activity activity) {
        // Either precision is enough, so a user who grants only approximate location passes.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermissions(Activity activity) {
        // Both are asked for together so the system dialog can offer the choice between precise
        // and approximate.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * True when ConnectivityManager reports an active network that is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager gives null, which is read here as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Upper-cases the first letter of each word ("john smith" gives "John Smith"); the other
     * letters stay as they are.
     */
    public static String capitalize(String text) {
        // Null and empty text come back unchanged.
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        // Only whitespace starts a new word, so "mary-jane" gives "Mary-jane".
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * A comma-separated list as the server stores it ("residential,commercial,") shown as
     * "Residential, Commercial".
     */
    public static String capitalizeComma(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Parts are trimmed and empty ones dropped, so a trailing comma or ",," adds nothing, and
        // "" gives "".
        for (String part : text.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(capitalize(part.trim()));
        }
        return builder.toString();
    }

    /**
     * A price in rupees in words: thousands, lakhs (100,000), crores (10 million) and arabs
     * (a billion), e.g. 25000000 gives "2.5 Crore"; below a thousand the plain number.
     */
    public static String numberConversion(long value) {
        // Each bound is inclusive: 100000 gives "1 Lakh". Rounding can reach the next unit's
        // number, as 99999 gives "100 Thousand". Zero and negative values come back as the plain
        // number.
        if (value >= 1000000000L) {
            return Utils.inUnits(value, 1000000000L) + " Arab";
        } else if (value >= 10000000L) {
            return Utils.inUnits(value, 10000000L) + " Crore";
        } else if (value >= 100000L) {
            return Utils.inUnits(value, 100000L) + " Lakh";
        } else if (value >= 1000L) {
            return Utils.inUnits(value, 1000L) + " Thousand";
        }
        return String.valueOf(value);
    }

    /**
     * A project's price range, "PKR 50 Lakh to 2.5 Crore". A bound the server left empty or
     * non-numeric is shown as it came.
     */
    public static String projectPrice(String minPrice, String maxPrice) {
        return "PKR " + priceInWords(minPrice) + " to " + priceInWords(maxPrice);
    }

    /**
     * Null gives "". "2500000.00" parses, and longValue drops any fraction. Empty or non-numeric
     * text throws NumberFormatException and is returned as given.
     */
    private static String priceInWords(String price) {
        if (price == null) {
            return "";
        }
        try {
            return numberConversion(new BigDecimal(price.trim()).longValue());
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * A project's size range with its unit, "5 to 20 Marla".
     */
    public static String projectArea(String minArea, String maxArea, String unit) {
        return minArea + " to " + maxArea + " " + (unit == null ? "" : capitalize(unit));
    }

    /**
     * Asks a guest to log in or sign up before a members-only action; each choice opens its
     * screen.
     */
    public static void showJoiningDialog(Activity activity) {
        // requestWindowFeature must come before setContentView; the other order throws.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_joining);

        TextView loginTv = dialog.findViewById(R.id.loginTv);
        TextView signupTv = dialog.findViewById(R.id.signupTv);
        TextView closeTv = dialog.findViewById(R.id.closeTv);

        loginTv.setOnClickListener(view -> {
            // The dialog is dismissed before the next screen starts, so it is not left on this
            // activity's window.
            dialog.dismiss();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        });
        signupTv.setOnClickListener(view -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, SignUpActivity.class));
        });
        closeTv.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Explains the steps of adding a project. Continue opens the add-project form from the home
     * screen ("home") and the dashboard ("dash"); the form's own guide button ("project") only
     * closes the guide, as the form is already open.
     */
    public static void showProjectGuide(Activity activity, String from) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_project_guide);

        TextView continueTv = dialog.findViewById(R.id.continueTv);
        TextView closeTv = dialog.findViewById(R.id.closeTv);

        continueTv.setOnClickListener(view -> {
            dialog.dismiss();
            // Any key other than "project" opens the form.
            if (!from.equals("project")) {
                activity.startActivity(new Intent(activity, AddProjectActivity.class));
            }
        });
        closeTv.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
