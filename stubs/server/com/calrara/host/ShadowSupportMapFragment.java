package com.calrara.host;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host stand-in for the map fragment's map, which needs Google Play services: getMapAsync hands the
 * callback, on the main thread, a working {@link HostMap} in place of the map Play services would
 * draw. Registered for Robolectric with {@code @Config(shadows = ...)}.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    private HostMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check here; Play services throws when called off it.
        if (map == null) {
            map = new HostMap();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.googleMap));
    }

    /** The map that this fragment handed over. */
    public static HostMap mapOf(Fragment fragment) {
        return ((ShadowSupportMapFragment) Shadow.extract(fragment)).map;
    }
}
