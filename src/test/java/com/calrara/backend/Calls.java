package com.calrara.backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.calrara.helpers.shared_prefs.Prefernces;
import com.facebook.internal.FacebookInitProvider;
import com.calrara.room.RoomDatabase;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.RetrofitClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What tests share: the backend stand-in emptied for them (and the application's fresh start), a
 * wait for Retrofit's answer on the main looper, a Result that records what the factories report,
 * a fresh Room database, and a listing approved as an admin would.
 */
public final class Calls {

    private Calls() {
    }

    /**
     * The stand-in with empty tables and its own handlers. Also gives this test's application a
     * fresh start where statics would carry the previous test's: Prefernces reads this test's
     * preferences, Room opens this test's database, and WorkManager and Facebook's SDK are started
     * for it, as the manifest's providers start them on a device (Robolectric runs no providers);
     * WorkManager here does its work at once on the calling thread, in a database in memory.
     */
    public static Backend freshBackend() {
        // Waits for any call still out from an earlier test before the reset, so its answer
        // doesn't land in the tables just emptied.
        Backend backend = Backend.start();
        settle();
        backend.reset();
        try {
            // Prefernces keeps its SharedPreferences in a static field. Clearing it makes the next
            // read load this test's preferences.
            Field prefs = Prefernces.class.getDeclaredField("sharedPreferences");
            prefs.setAccessible(true);
            prefs.set(null, null);
            forgetRoom();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The earlier test's WorkManager database is closed before its WorkManagerImpl is
        // replaced, so it is not left open.
        WorkManagerImpl previous = WorkManagerImpl.getInstance();
        if (previous != null) {
            previous.getWorkDatabase().close();
        }
        // The host leaves the application's process name unset, which a device gives as the
        // package name: named here, so that WorkManager knows it runs in the app's own process.
        Configuration work = new Configuration.Builder().setExecutor(Runnable::run)
                .setDefaultProcessName(RuntimeEnvironment.getApplication().getPackageName()).build();
        // A device's connected network is validated, and work that needs a network waits for
        // that; the host's network says so here, read afresh by WorkManager's trackers.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        // Only NET_CAPABILITY_VALIDATED is added. That is what network constraints wait for.
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        // Cleared after the capabilities are set, so trackers made from here on read them.
        Trackers.setInstance(null);
        // With Runnable::run as both executors, enqueued work runs on the calling thread before
        // enqueue returns. The last argument asks for a database in memory.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), work,
                new WorkManagerTaskExecutor(Runnable::run), true));
        // The authority must be the one the manifest gives the provider.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.calrara.app.FacebookInitProvider");
        return backend;
    }

    /**
     * Waits until no call of the app is out and every answer has been handed to its screen, the
     * calls an answer starts (through an AsyncTask, too) included; an earlier test's calls as well.
     */
    public static void settle() {
        // The OkHttp dispatcher of the app's Retrofit client counts every call that is running or
        // queued.
        Dispatcher calls = ((OkHttpClient) RetrofitClient.Companion.getInstance().callFactory()).dispatcher();
        // An answer handed over on the main looper can start a new call, so the counts are checked
        // again after each idle.
        do {
            await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            try {
                // Gives work begun off the main thread, such as an AsyncTask, time to start its
                // call before the counts are read again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        // The deadline is 10 000 ms from now. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app's call to be answered");
            }
            // The main looper is idled on every round, because the callbacks that make the
            // condition true run there.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever the last callback posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes and forgets the app's Room singleton, so the next test opens its own database. */
    public static void forgetRoom() throws Exception {
        Field field = RoomDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Closed before it is cleared, so the next test's database opens on its own connection.
        RoomDatabase db = (RoomDatabase) field.get(null);
        if (db != null) {
            db.close();
        }
        // Cleared even when it was already null.
        field.set(null, null);
    }

    /** The admin's approval of a listing, which nothing in the app does. */
    public static void approve(Backend backend, String listingId) {
        backend.first("listings", Backend.eq("listing_id", listingId)).put("status", "active");
    }

    /** Records each callback: "ok:<code>:<data>" or "fail:<code>:<cause>". */
    public static final class Recorder implements Result {
        public final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String data, int requestCode) {
            calls.add("ok:" + requestCode + ":" + data);
        }

        @Override
        public void onFailure(String cause, int requestCode) {
            calls.add("fail:" + requestCode + ":" + cause);
        }

        /** Waits for the next callback and returns it. */
        public String next() {
            // The count is taken before waiting, so a callback that is already recorded is never
            // returned again. The first new callback is returned, even if more arrive.
            int seen = calls.size();
            await(() -> calls.size() > seen);
            return calls.get(seen);
        }
    }
}
