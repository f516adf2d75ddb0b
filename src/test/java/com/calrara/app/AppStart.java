/*
 * Starts the app as Android's launcher would and renders the screen that StartActivity hands off
 * to into a PNG. Calls.freshBackend runs first, so the start screen's calls meet an emptied
 * Backend and fresh application statics. The started intent is then built into its own activity.
 * The main looper is idled before the decor view is drawn, so that posted work has already reached
 * the screen.
 */
package com.calrara.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calrara.backend.Calls;
import com.calrara.ui.startups.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in its host: the backend stand-in up, the launcher started as Android starts it,
 * and what the first screen shows written to target/screenshots/start.png.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Calls.freshBackend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.calrara.app", StartActivity.class.getName());
        // setup() takes StartActivity through create, start and resume, which is where it starts
        // the next screen.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        // the screen on top: the one the launcher started last
        Intent top = shadowOf(start).getNextStartedActivity();
        // The test needs StartActivity to have started a screen with an explicit component:
        // otherwise top is null and the test fails here. asSubclass throws if the named class is
        // not an Activity.
        Class<? extends Activity> screen = Class.forName(top.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(screen, top).setup().get();
        // Runs posted work, such as delivered answers and layout passes, before the screen is
        // drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = first.getWindow().getDecorView();
        // With the class's qualifiers (360×640 dp at xhdpi's 2× density), the screen is 720×1280
        // px. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // The path is relative to the working directory; mkdirs creates target/screenshots when it
        // is absent.
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The start shows " + screen.getSimpleName() + ": " + out.getAbsolutePath());
    }
}
