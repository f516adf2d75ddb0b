package com.calrara.ui.projects;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Packages;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.startups.User;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.LevelTwoServicesFactory;
import com.veltavan.app.ui.services.ServicesFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** What the projects' tests share: a signed-in user, clicks on a layout's handlers, dialogs, files to pick. */
public final class ProjectSteps {

    private ProjectSteps() {
    }

    /** Registers a user through the app's factory and signs him in as LoginActivity's onSuccess does. */
    public static User signIn(String role, String email) {
        // The user is registered first, then signed in with the details the registration returned.
        return Steps.signIn(RuntimeEnvironment.getApplication(), register(role, email));
    }

    /** A user registered through the app's factory, not signed in. */
    public static User register(String role, String email) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).signUpAll1("", "Asad", "Malik", email, "923001234567", "secret", "",
                "Islamabad", "Builds homes", "", "", "", "", "", "", "", "", role, "direct", "0", "", "", "", "",
                "individual", "");
        String reply = result.next();
        // Replies start with "ok:", the number given to the factory, and ":" (here "ok:0:", 5
        // characters), which substring(5) strips.
        assertTrue(reply, reply.startsWith("ok:0:"));
        return new Gson().fromJson(reply.substring(5), User.class);
    }

    /** A pending project with its basic information and logo, added through the wizard's first call. */
    public static String basicProject(User developer, String title, String city, String area) throws IOException {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).addUpdateBasicProjectInfo(developer.getUserId(), "", title, file("logo.png"), "",
                city, area, "33.72", "73.05", area + ", " + city, "5000000", "9000000", "marla", "5", "10",
                "923001112223", "", "", "https://youtu.be/abc123");
        String basic = result.next();
        assertTrue(basic, basic.startsWith("ok:0:"));
        // The basic call answers an array of projects; the first one holds the new id.
        return new Gson().fromJson(basic.substring(5), ProjectModel[].class)[0].getProjId();
    }

    /**
     * A developer's project made through the app's calls of the add wizard: basics with a logo,
     * description, types, one property detail, a feature, two pictures and a floor plan. It is
     * pending until its completion order is paid ({@link #complete}).
     */
    public static String addProject(User developer, String title, String city, String area) throws IOException {
        String id = basicProject(developer, title, city, area);
        Calls.Recorder result = new Calls.Recorder();
        // One recorder serves every wizard call, so each call's reply must be taken by ok() before
        // the next call. Otherwise a later check would read an earlier reply.
        ServicesFactory app = new ServicesFactory(result, 1);
        app.addUpdateProjectDescription(id, "<p>Homes by the hills</p>");
        ok(result);
        // Lists end in a comma, as the wizard sends them.
        app.addUpdateProjectPropertyTypes(id, "house,flat,");
        ok(result);
        app.addUpdateProjectPropertiesDetails(id, "Villa_5_10_Marla_5000000_7000000_3_2_available,", "");
        ok(result);
        app.addProjectFeatures(id, "main-features_Parking Spaces,");
        ok(result);
        app.addProjectLevelImages(id, new File[]{new File(file("front.png")), new File(file("park.png"))});
        ok(result);
        app.addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(id, "Ground floor,", "floor",
                new File[]{new File(file("ground.png"))});
        ok(result);
        return id;
    }

    private static void ok(Calls.Recorder result) {
        String reply = result.next();
        assertTrue(reply, reply.startsWith("ok:"));
    }

    /** Orders the project's completion as the wizard does, and pays the order. */
    public static void complete(Backend backend, User developer, String projectId) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 8).buyPacakages(developer.getUserId(), projectId + "_1_25000_project_25000", "");
        String reply = result.next();
        assertTrue(reply, reply.startsWith("ok:8:"));
        // The order id is the fourth quote-split piece: {"id":"77"} splits into {, id, :, 77.
        Packages.markPaid(backend, reply.split("\"")[3]);
    }

    /** The packages with the user's credits, cached as the home screen caches them. */
    public static void cachePackages(User user) {
        Calls.Recorder result = new Calls.Recorder();
        new LevelTwoServicesFactory(result, 8).getPacakges(user.getUserId());
        // After the 5-character prefix, the reply holds the users', properties' and projects'
        // packages separated by "---"; fewer than three parts throws.
        String[] parts = result.next().substring(5).split("---");
        Context context = RuntimeEnvironment.getApplication();
        Prefernces.setUsersPackages(context, parts[0]);
        Prefernces.setPropertiesPackages(context, parts[1]);
        Prefernces.setProjectsPackages(context, parts[2]);
    }

    /** Clicks the shown view whose layout names the handler in android:onClick. */
    public static void click(Activity activity, String handler) {
        View view = find(activity.getWindow().getDecorView(), handler);
        assertNotNull("no shown view calls " + handler, view);
        assertTrue(view.performClick());
        // Idling runs the work the click posted before the caller checks its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String handler) {
        // Hidden views and their subtrees are skipped; the search is depth-first and returns the
        // first match in child order.
        if (!view.isShown()) {
            return null;
        }
        if (handler.equals(handlerOf(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), handler);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String handlerOf(View view) {
        try {
            Method info = View.class.getDeclaredMethod("getListenerInfo");
            info.setAccessible(true);
            Object listeners = info.invoke(view);
            Field onClick = listeners.getClass().getDeclaredField("mOnClickListener");
            onClick.setAccessible(true);
            Object listener = onClick.get(listeners);
            // Only a listener set from android:onClick in the layout carries a handler name; other
            // listeners count as none.
            if (listener == null || !listener.getClass().getName().endsWith("DeclaredOnClickListener")) {
                return null;
            }
            Field name = listener.getClass().getDeclaredField("mMethodName");
            name.setAccessible(true);
            return (String) name.get(listener);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so callers need not declare them.
            throw new IllegalStateException(e);
        }
    }

    /** The row of the list (under root) whose label shows the text, the list laid out to show it. */
    public static View row(View root, int list, int label, String text) {
        RecyclerView rv = root.findViewById(list);
        // An exact 4000-pixel measure and layout binds every row that fits as a child; only those
        // laid-out rows are searched.
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 4000, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // The text must match the label exactly.
            if (text.equals(((TextView) row.findViewById(label)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static void clickIn(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the result dialog shown last says that message. */
    public static boolean dialogShows(String message) {
        TextView shown = dialog() == null ? null : dialog().findViewById(R.id.messageTv);
        // A dismissed dialog does not count, even if it shows the message.
        return shown != null && dialog().isShowing() && message.contentEquals(shown.getText());
    }

    public static void clickIn(Dialog dialog, int id) {
        clickIn(dialog.getWindow().getDecorView(), id);
    }

    /** The file picker the screen started answers with those files. */
    public static void pickFiles(Activity activity, String key, String... paths) {
        // This takes the next activity started for a result, so it must follow the tap that opens
        // the picker, once per picker.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        Collections.addAll(picked, paths);
        // The key is the extra name under which the screen reads the picked paths.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(key, picked));
    }

    /** A file on the device, as the file picker returns it. */
    public static String file(String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, name);
        // The file is written anew with "content of " and its name, so it is never empty and a
        // repeated name overwrites it.
        Files.write(file.toPath(), ("content of " + name).getBytes());
        return file.getAbsolutePath();
    }

    /** Whether the screen's latest start is of that activity. */
    public static boolean started(Activity activity, Class<? extends Activity> screen) {
        // Peeking leaves the started intent in place, so started can be checked more than once.
        Intent last = shadowOf(activity).peekNextStartedActivity();
        return last != null && screen.getName().equals(last.getComponent().getClassName());
    }
}
