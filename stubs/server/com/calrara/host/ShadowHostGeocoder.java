package com.calrara.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Host stand-in for the device's geocoder: a position turns into the address a test has named it
 * with {@link #name}, and no address otherwise. Registered for Robolectric with
 * {@code @Config(shadows = ...)} in place of its own Geocoder shadow, whose answers are set on an
 * instance the screens create themselves.
 */
@Implements(Geocoder.class)
public class ShadowHostGeocoder {

    private static final Map<String, Address> PLACES = new LinkedHashMap<>();

    /** The address the geocoder gives for this position. */
    public static void name(double latitude, double longitude, Address address) {
        PLACES.put(latitude + "," + longitude, address);
    }

    @Implementation
    protected static boolean isPresent() {
        // Always true here; on a device it is false without a geocoder service.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Address address = PLACES.get(latitude + "," + longitude);
        if (address != null && maxResults > 0) {
            found.add(address);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }
}
