/*
 * Handles any broadcast delivered to it by writing one info log line with the class name; it reads
 * nothing from the intent and starts nothing.
 */
package com.calrara.notificationservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("in timer  ",
                SensorRestarterBroadcastReceiver.class.getSimpleName() +
                        " Service Stops! Oooooooooooooppppssssss!!!!");

    }
}
