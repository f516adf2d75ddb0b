package com.calrara.ui.agent;

import android.widget.EditText;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.startups.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltavan.app.ui.services.ServicesFactory;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * What the agent screens' tests share: users, listings and projects made through the app's own
 * calls, and a sign-in through the login screen.
 */
public final class PortalSetup {

    private PortalSetup() {
    }

    /**
     * Registers a user as the sign-up screen does and answers his user_id; an agent or developer
     * with his agency, a member with the company account's id.
     */
    public static String signUp(String name, String email, String role, String account, String companyId) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).signUpAll1("", name, "Khan", email, "923001112233", "secret", "", "Lahore", "",
                "Lahore", "Gulberg,", name + " Estates", "923001112233", "", email, "", "", role, "direct", "0", "", "",
                "", "", account, companyId);
        return field(result.next(), "user_id");
    }

    /** A listing of the user for sale, sent for approval as the add-property screen sends it. */
    public static String addListing(String userId, String title) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).AddListing(userId, "sale", title, "residential", "house", "Lahore", "Gulberg",
                "12 Main Boulevard", "yes", "10", "marla", "25000000", "A house.", new File[0], "923001112233", "",
                "2015", "3", "4", "1", "", "", "3", "", "", "", "", new File[0], "", "31.5", "74.3", "pending");
        return field(result.next(), "listing_id");
    }

    /** A project of the developer with these properties, made as the add-project screens make it. */
    public static String addProject(String userId, String title, String... properties) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).addUpdateBasicProjectInfo(userId, "", title, "", "", "Lahore", "Gulberg", "31.5",
                "74.3", "Main Boulevard", "5000000", "9000000", "sqft", "900", "1200", "923001112233", "", "yes", "");
        String projectId = field(result.next(), "proj_id");
        StringBuilder details = new StringBuilder();
        // Each property becomes one underscore-joined record ending in a comma: "A" and "B" give
        // "A_900_..._available,B_900_..._available,". With no properties an empty string is sent.
        for (String property : properties) {
            details.append(property).append("_900_1200_sqft_5000000_9000000_2_2_available,");
        }
        // The same recorder is used with index 1, so this reply is told apart from the project's.
        // It is taken but not checked.
        new ServicesFactory(result, 1).addUpdateProjectPropertiesDetails(projectId, details.toString(), "");
        result.next();
        return projectId;
    }

    /** A key of the first object in a reply. */
    private static String field(String reply, String key) {
        // Drops the "ok:N:" prefix by cutting after the second colon, whatever the index is, e.g.
        // "ok:0:{...}" gives "{...}". Colons inside the JSON come later and are kept.
        String json = reply.substring(reply.indexOf(':', reply.indexOf(':') + 1) + 1);
        // Some replies are an array; only its first object is read, and an empty array throws.
        JsonObject object = json.startsWith("[") ? new Gson().fromJson(json, JsonArray.class).get(0).getAsJsonObject()
                : new Gson().fromJson(json, JsonObject.class);
        // A missing key gives null from get, so getAsString throws.
        return object.get(key).getAsString();
    }

    /** Signs in through the login screen. */
    public static void logIn(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginEt)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret");
        login.findViewById(R.id.loginBtn).performClick();
        // The login click is answered asynchronously. This returns only once the preferences mark
        // the user logged in.
        Calls.await(() -> Prefernces.getUserLoggedIn(login));
    }
}
