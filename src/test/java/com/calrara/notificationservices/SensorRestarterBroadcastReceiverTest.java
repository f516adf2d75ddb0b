/*
 * Sends the system's boot-completed broadcast to the application and checks that the receiver
 * registered for it logs exactly one INFO entry, with that message, under its tag.
 */
package com.calrara.notificationservices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The restarter as the manifest registers it: the system's broadcast when the device has started. */
@RunWith(RobolectricTestRunner.class)
public class SensorRestarterBroadcastReceiverTest {

    @Test
    public void theDevicesStartReachesItAndItLogsTheStop() {
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivery is posted to the main looper, so this idle is what runs onReceive before the
        // logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The tag's trailing spaces must match exactly. A size of one also shows that the
        // broadcast was handled only once.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("in timer  ");
        assertEquals(1, logged.size());
        assertEquals(Log.INFO, logged.get(0).type);
        assertEquals("SensorRestarterBroadcastReceiver Service Stops! Oooooooooooooppppssssss!!!!", logged.get(0).msg);
    }
}
