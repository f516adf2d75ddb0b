/*
 * Keeps the app's login session and small cached values in Android SharedPreferences, split across
 * two files. Flags, ids, counts and package strings go to the private "MICHNI" file through the
 * lazily cached getInstance. Whole objects (User, HomeRecordModel, QoutaModel) are turned into
 * JSON with Gson and stored in the default preferences. Getters that read a single value fall back
 * to false, 0 or "" when the key is absent, and setters write with apply(), so a change is visible
 * in memory at once and reaches disk in the background. logoutPreferencesAll undoes the session
 * across both files and several Room tables, while disconnectFromFacebook separately revokes the
 * Facebook login.
 */
package com.calrara.helpers.shared_prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.home.HomeRecordModel;
import com.calrara.ui.startups.User;

import java.util.ArrayList;

public class Prefernces {

    /**
     * Key names. All of them except RECORD are read and written in the MICHNI file. RECORD names
     * the home record in the default file and equals the literal "RECORD" used by
     * getHomeRecordData and setHomeRecordData, so logout removes the same entry those methods
     * write.
     */
    private static final String IS_LOGIN = "IS_LOGIN";
    private static final String ID = "ID";
    private static final String RECORD = "RECORD";
    private static final String SIGN_UP_TYPE = "SIGN_UP_TYPE";
    private static final String SOCIAL_TYPE = "SOCIAL_TYPE";
    private static final String USER_TYPE = "USER_TYPE";
    /**
     * MICHNI is used as the name of the private preferences file, not as a key inside it.
     */
    private static final String MICHNI = "MICHNI";
    private static final String IS_SLIDER = "IS_SLIDER";
    private static final String CITIES = "CITIES";
    private static final String USERS_PACKAGES = "USERS_PACKAGES";
    private static final String PROPERTIES_PACKAGES = "PROPERTIES_PACKAGES";
    private static final String PROJECTS_PACKAGES = "PROJECTS_PACKAGES";
    private static final String PDF = "PDF";
    private static final String M_COUNT = "M_COUNT";
    private static final String L_COUNT = "L_COUNT";
    private static final String O_ID = "O_ID";

    private static final String EV= "EV";
    private static final String PV= "PV";

    /**
     * Static handle set on the first getInstance call and kept for the life of the process; every
     * later call returns it whatever context is passed.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Clears the session keys from the "MICHNI" file and the stored user and home record from the
     * default file, empties the listed Room tables and resets the message count. Each removal is
     * applied on its own, asynchronously, so the file may still hold old values for a moment after
     * this returns.
     */
    public static void logoutPreferencesAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MICHNI, Context.MODE_PRIVATE);

        // Each key is checked with contains before its own edit, so absent keys cost no write.
        // Removals and the later puts go through apply in call order.
        if (sharedPreferences.contains(IS_LOGIN)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(IS_LOGIN);
            editor.apply();
        }
        if (sharedPreferences.contains(SIGN_UP_TYPE)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(SIGN_UP_TYPE);
            editor.apply();
        }
        if (sharedPreferences.contains(SOCIAL_TYPE)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(SOCIAL_TYPE);
            editor.apply();
        }
        if (sharedPreferences.contains(M_COUNT)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(M_COUNT);
            editor.apply();
        }
        if (sharedPreferences.contains(USER_TYPE)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(USER_TYPE);
            editor.apply();
        }
        if (sharedPreferences.contains(USERS_PACKAGES)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(USERS_PACKAGES);
            editor.apply();
        }
        if (sharedPreferences.contains(PROPERTIES_PACKAGES)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(PROPERTIES_PACKAGES);
            editor.apply();
        }
        if (sharedPreferences.contains(PROJECTS_PACKAGES)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(PROJECTS_PACKAGES);
            editor.apply();
        }
        if (sharedPreferences.contains(PROJECTS_PACKAGES)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(PROJECTS_PACKAGES);
            editor.apply();
        }
        // The stored user and the home record are kept in the default preferences.
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaults.contains(RECORD)) {
            SharedPreferences.Editor editor = defaults.edit();
            editor.remove(RECORD);
            editor.apply();
        }
        if (defaults.contains("USER")) {
            SharedPreferences.Editor editor = defaults.edit();
            editor.remove("USER");
            editor.apply();
        }

        // O_ID lives in the MICHNI file like the keys above; the default-file removals just before
        // it are independent of this one.
        if (sharedPreferences.contains(O_ID)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(O_ID);
            editor.apply();
        }

        // The Room tables are emptied synchronously on the calling thread, one DAO call after
        // another. If one of them throws, the later tables and the message-count reset below are
        // skipped.
        RoomDatabase.getInstance(context).ownListingDao().ClearDb();
        RoomDatabase.getInstance(context).promotionalNotifsDao().deleteAllPromotionalNotification();
        RoomDatabase.getInstance(context).adminToActiveUserDao().deleteAllAdminNotification();
        RoomDatabase.getInstance(context).notificationModelDao().deleteAll();
        RoomDatabase.getInstance(context).searchModelDao().deleteAll();
        RoomDatabase.getInstance(context).notifiedSearchesModelDao().deleteAll();

        // M_COUNT was removed above; writing 0 afterwards leaves the key present with value 0.
        // getMessageCount reads 0 in either case, since 0 is also its default.
        setMessageCount(context,0);

    }


    /**
     * Lazily opens the MICHNI file once. Only the first caller's context is used to open it; later
     * calls return the cached handle directly.
     */
    private static SharedPreferences getInstance(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(MICHNI, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * "WID" is a literal key kept only here and in setWork; it reads false until setWork stores a
     * value.
     */
    public static boolean getWork(Context context) {
        return Prefernces.getInstance(context).getBoolean("WID", false);
    }

    public static void setWork(Context context, boolean id) {
        Prefernces.getInstance(context).edit().putBoolean("WID", id).apply();
    }


    public static boolean getUserLoggedIn(Context context) {
        return Prefernces.getInstance(context).getBoolean(IS_LOGIN, false);
    }


    public static void setUserLoggedIn(Context context, boolean isLogin) {
        Prefernces.getInstance(context).edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    public static boolean getSlider(Context context) {
        return Prefernces.getInstance(context).getBoolean(IS_SLIDER, false);
    }


    public static void setSlider(Context context, boolean isLogin) {
        Prefernces.getInstance(context).edit().putBoolean(IS_SLIDER, isLogin).apply();
    }

    /**
     * Reads the stored JSON and lets Gson rebuild the User. When nothing was saved the default ""
     * parses to null, so callers get null before the first setUserData or after logout.
     */
    public static User getUserData(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sp.getString("USER", "");
        return gson.fromJson(json, User.class);
    }


    /**
     * Serialises the whole User and replaces any earlier JSON under "USER". A null user is written
     * as the text "null", which getUserData reads back as null.
     */
    public static void setUserData(User user, Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        prefsEditor.putString("USER", json);
        prefsEditor.apply();
    }


    /**
     * Same pattern as getUserData: a missing entry gives "" and a null result.
     */
    public static HomeRecordModel getHomeRecordData(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sp.getString("RECORD", "");
        return gson.fromJson(json, HomeRecordModel.class);
    }


    public static void setHomeRecordData(HomeRecordModel record, Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(record);
        prefsEditor.putString("RECORD", json);
        prefsEditor.apply();
    }

    /**
     * The user id is kept as a string; "" means none has been set.
     */
    public static String getUserId(Context context) {
        return Prefernces.getInstance(context).getString(ID, "");
    }


    public static void setUserId(Context context, String userId) {
        Prefernces.getInstance(context).edit().putString(ID, userId).apply();
    }

    /**
     * Takes an Activity only as a Context. Because getInstance caches the file handle, which
     * activity is passed matters only on the very first use.
     */
    public static String getEmailVerification(Activity activity) {
        return Prefernces.getInstance(activity).getString(EV, "");
    }

    public static void setEmailVerification(Activity activity, String str) {
        Prefernces.getInstance(activity).edit().putString(EV, str).apply();
    }
    public static String getPhoneVerification(Activity activity) {
        return Prefernces.getInstance(activity).getString(PV, "");
    }

    public static void setPhoneVerification(Activity activity, String str) {
        Prefernces.getInstance(activity).edit().putString(PV, str).apply();
    }

    /**
     * Free-form string; "" means unset, which is also what a caller sees after logout removes the
     * key.
     */
    public static String getSignUpType(Context context) {
        return Prefernces.getInstance(context).getString(SIGN_UP_TYPE, "");
    }


    public static void setSignUpType(Context context, String signUpType) {
        Prefernces.getInstance(context).edit().putString(SIGN_UP_TYPE, signUpType).apply();
    }

    public static String getSocialType(Context context) {
        return Prefernces.getInstance(context).getString(SOCIAL_TYPE, "");
    }

    public static void setSocialType(Context context, String type) {
        Prefernces.getInstance(context).edit().putString(SOCIAL_TYPE, type).apply();
    }

    public static String getUserType(Context context) {
        return Prefernces.getInstance(context).getString(USER_TYPE, "");
    }

    public static void setUserType(Context context, String type) {
        Prefernces.getInstance(context).edit().putString(USER_TYPE, type).apply();
    }

    /**
     * Quota data is stored as Gson JSON in the default file under "QOUTA". It reads back as null
     * until setUserQoutaData has been called.
     */
    public static QoutaModel getUserQoutaData(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sp.getString("QOUTA", "");
        return gson.fromJson(json, QoutaModel.class);
    }


    public static void setUserQoutaData(QoutaModel userQuotaData, Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(userQuotaData);
        prefsEditor.putString("QOUTA", json);
        prefsEditor.apply();
    }

    /**
     * Stored as an int, default 0. logoutPreferencesAll removes it and then writes 0 through
     * setMessageCount.
     */
    public static int getMessageCount(Context context) {
        return Prefernces.getInstance(context).getInt(M_COUNT, 0);
    }

    public static void setMessageCount(Context context, int type) {
        Prefernces.getInstance(context).edit().putInt(M_COUNT, type).apply();
    }

    /**
     * Listing notification count, kept apart from the message count under L_COUNT, default 0.
     */
    public static int getListingNotificationCount(Context context) {
        return Prefernces.getInstance(context).getInt(L_COUNT, 0);
    }

    public static void setListingNotificationCount(Context context, int count) {
        Prefernces.getInstance(context).edit().putInt(L_COUNT, count).apply();
    }

    public static String getOrderId(Context context) {
        return Prefernces.getInstance(context).getString(O_ID, "");
    }

    public static void setOrderId(Context context, String oid) {
        Prefernces.getInstance(context).edit().putString(O_ID, oid).apply();
    }

    /**
     * Package lists are stored and returned as raw strings; no parsing happens here, so callers
     * decide the format.
     */
    public static String getUsersPackages(Context context) {
        return Prefernces.getInstance(context).getString(USERS_PACKAGES, "");
    }

    public static void setUsersPackages(Context context, String string) {
        Prefernces.getInstance(context).edit().putString(USERS_PACKAGES, string).apply();
    }

    public static String getPropertiesPackages(Context context) {
        return Prefernces.getInstance(context).getString(PROPERTIES_PACKAGES, "");
    }

    public static void setPropertiesPackages(Context context, String string) {
        Prefernces.getInstance(context).edit().putString(PROPERTIES_PACKAGES, string).apply();
    }

    public static String getProjectsPackages(Context context) {
        return Prefernces.getInstance(context).getString(PROJECTS_PACKAGES, "");
    }

    public static void setProjectsPackages(Context context, String string) {
        Prefernces.getInstance(context).edit().putString(PROJECTS_PACKAGES, string).apply();
    }

    /**
     * Stored file name for a PDF, "" when unset.
     */
    public static String getPDFName(Context context) {
        return Prefernces.getInstance(context).getString(PDF, "");
    }

    public static void setPDFName(Context context, String string) {
        Prefernces.getInstance(context).edit().putString(PDF, string).apply();
    }

    /**
     * Reads the CITIES flag, defaulting to false when the key is absent.
     */
    public static boolean getCities(Context context) {
        return Prefernces.getInstance(context).getBoolean(CITIES, false);
    }


    public static void setCities(Context context, ArrayList<String> names) {
    }

    /**
     * An instance method, unlike the static helpers above. It returns at once when there is no
     * current Facebook access token.
     */
    public void disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        // Sends a DELETE to /me/permissions/ for the current token; executeAsync returns
        // immediately and the callback runs when the request finishes.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                // Clears the local Facebook session once the request completes. graphResponse is
                // not inspected, so this runs whether the server call succeeded or failed.
                LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }

}
