package com.calrara.backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.startups.User;

import droidninja.filepicker.FilePickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * What the screens' tests do again and again: find a view by its text or a list in a view tree,
 * tap, type, read texts and errors, pick from a list dialog, read the result dialog, follow the
 * screen started next, answer a screen started for a result (the file picker's among them), and
 * sign a user in as the login screen does.
 */
public final class Steps {

    private Steps() {
    }

    /** The first view of the tree, the root included, that the test wants; or null. */
    public static View first(View view, Predicate<View> wanted) {
        // Depth first, the root before its children: the first match in layout order.
        if (wanted.test(view)) {
            return view;
        }
        // The instanceof test is part of the loop condition, so a view that is not a group has no
        // children to walk.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown TextView with that text, else a hidden one (a closed drawer's); there must be one. */
    public static TextView find(View root, String text) {
        // Only an exact, case-sensitive match of the whole text counts.
        Predicate<View> shows = view -> view instanceof TextView && text.equals(((TextView) view).getText().toString());
        // Shown views are tried first, so a visible match wins over a hidden one earlier in the
        // tree.
        View found = first(root, view -> view.isShown() && shows.test(view));
        if (found == null) {
            found = first(root, shows);
        }
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return (TextView) found;
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view whose text is the given one ({@link #find}), as the user taps it. */
    public static void click(View root, String text) {
        // Idles before the tap, so pending layout and state reach the view, and after it, so the
        // work the click posts runs.
        shadowOf(Looper.getMainLooper()).idle();
        tap(find(root, text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view: the touch goes to the first view around it that handles clicks. */
    public static void tap(View view) {
        // Climbs to the nearest ancestor with a click listener. It stops at the root, whose parent
        // is not a View. If no view has a listener, the root's performClick does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The ListView in the view tree, or null. */
    public static ListView findList(View view) {
        return (ListView) first(view, found -> found instanceof ListView);
    }

    /** Taps the item of the list dialog shown last (a SpinnerDialog). */
    public static void pick(String item) {
        shadowOf(Looper.getMainLooper()).idle();
        // Throws if no dialog has been shown or the latest one holds no ListView.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared with equals, so only items equal to this String match.
            if (item.equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    /** Opens a picker by tapping its field and taps the item with this text. */
    public static void pick(View field, String item) {
        // performClick goes to the field itself, not to an ancestor, so the field must have the
        // listener.
        field.performClick();
        pick(item);
    }

    /** The row at that position of a list, once the main looper has run. */
    public static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Null, and so a NullPointerException here, for a row that is not laid out, such as one
        // below the screen's height.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Types into the field with that tag (the host's stand-in screens tag theirs). */
    public static void type(Activity activity, String tag, String text) {
        ((EditText) activity.getWindow().getDecorView().findViewWithTag(tag)).setText(text);
    }

    /** The error the field shows, or null. */
    public static String error(View root, int id) {
        // Null unless setError gave the field an error.
        CharSequence error = ((TextView) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    public static String error(Activity activity, int id) {
        return error(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the result dialog and gives its title; OK is tapped when asked. */
    public static String resultDialog(boolean tapOk) {
        // The check for okTv keeps a dialog without that view from being taken for the result
        // dialog.
        Calls.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.okTv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = text(dialog, R.id.titleTv);
        if (tapOk) {
            dialog.findViewById(R.id.okTv).performClick();
        }
        return title;
    }

    /** The class name of the screen started next, or null. */
    public static String next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the start
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the screen started next, which must be that one. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started nothing else, as intent is then null.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the main looper run for 100 ms. */
    public static void idle() {
        // Moves the looper's clock forward, so messages delayed by up to 100 ms run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Stores the user as the login screen does on success. */
    public static User signIn(Context context, User user) {
        Prefernces.setUserData(user, context);
        Prefernces.setUserId(context, user.getUserId());
        Prefernces.setUserLoggedIn(context, true);
        Prefernces.setUserType(context, user.getRole());
        Prefernces.setSignUpType(context, "direct");
        return user;
    }

    /** Runs the screen the activity started for a result, and hands the activity what it returned. */
    public static <T extends Activity> void answer(Activity activity, Class<T> screen, Consumer<T> steps) {
        // Removes the start it returns, so the next call sees the screen started after it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        steps.accept(opened);
        // The result code and intent are whatever the opened screen set.
        shadowOf(activity).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idle();
    }

    /**
     * Puts the files on the device's storage, taps the button that opens the file picker, ticks the
     * files there, taps Done and hands the picker's result back to the screen.
     */
    public static void pickFile(Activity screen, View button, String folder, String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        for (String name : names) {
            // The content doesn't matter, only the names. The files are written before the tap, so
            // the picker lists them.
            Files.write(new File(dir, name).toPath(), new byte[]{1, 2, 3});
        }
        button.performClick();
        // The picker's start is also among the plain starts. It is taken off here, so a later next
        // or follow doesn't return it.
        shadowOf(screen).getNextStartedActivity();
        answer(screen, FilePickerActivity.class, picker -> {
            ListView files = picker.getWindow().getDecorView().findViewWithTag("files");
            for (int i = 0; i < files.getCount(); i++) {
                // The items give paths, so they are compared by file name only.
                if (Arrays.asList(names).contains(new File(files.getItemAtPosition(i).toString()).getName())) {
                    // A null view, with the position as the id.
                    files.performItemClick(null, i, i);
                }
            }
            picker.getWindow().getDecorView().findViewWithTag("done").performClick();
        });
    }

    /** The user has let the app use the camera and the files. */
    public static void allowFiles() {
        // Grants these permissions to the whole application, so no permission prompt is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
    }
}
