package com.calrara.ui.startups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.ServicesFactory;

import droidninja.filepicker.FilePickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * What the account tests do again and again: register and log in a user, tap a text, pick from a
 * list or a file picker, read the result dialog.
 */
public final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * Forgets the preferences file that Prefernces keeps in a static field, so that a test reads the
     * fresh preferences Robolectric gives it, not those of the test before.
     */
    public static void freshPrefs() throws Exception {
        Field cached = Prefernces.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /**
     * Registers a user through the app's own sign-up call, as SignUpActivity sends it; an agent or
     * developer with his agency, an agent also with the city and areas he deals in.
     */
    public static User register(String email, String password, String role) {
        boolean agency = !role.equals("buyer") && !role.equals("owner");
        boolean agent = role.equals("agent");
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).signUpAll1("", "Sara", "Khan", email, "923001234567", password, "",
                "Islamabad", agency ? "Homes since 2010" : "", agent ? "Lahore" : "",
                agent ? "Johar Town,Model Town," : "", agency ? "Khan Estates" : "", "", "", "",
                agency ? "12 Main Boulevard" : "", "", role, "direct", "0", "", "", "", "",
                role.equals("developer") ? "company" : "individual", "");
        String reply = result.next();
        assertTrue(reply, reply.startsWith("ok:0:"));
        return new Gson().fromJson(reply.substring(5), User.class);
    }

    /** Logs the user in on the login screen and taps OK on its welcome. */
    public static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginEt)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Login Success", resultDialog(true));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return login;
    }

    /** The view of the screen that shows this text (the links and buttons that have no id). */
    public static View shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    public static void tap(Activity activity, String text) {
        shows(activity, text).performClick();
    }

    /** Opens a picker by tapping its field and taps the item with this text. */
    public static void pick(View field, String item) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The user has let the app use the camera and the files. */
    public static void allowFiles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Puts a file on the device's storage, taps the button that opens the file picker, ticks the
     * file there, taps Done and hands the picker's result back to the screen.
     */
    public static void pickFile(Activity screen, View button, String folder, String name) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        button.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, asked.intent).setup().get();
        ListView files = picker.getWindow().getDecorView().findViewWithTag("files");
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (String.valueOf(files.getAdapter().getItem(i)).endsWith(name)) {
                shadowOf(files).performItemClick(i);
            }
        }
        picker.getWindow().getDecorView().findViewWithTag("done").performClick();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits for the result dialog and gives its title; OK is tapped when asked. */
    public static String resultDialog(boolean tapOk) {
        Calls.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.okTv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString();
        if (tapOk) {
            dialog.findViewById(R.id.okTv).performClick();
        }
        return title;
    }
}
