package com.calrara.host;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Host stand-in for the map that Google Play services draws, which the host lacks: the library's
 * own GoogleMap over an in-process implementation of its delegate interface (in place of Play
 * services' remote one), which keeps the markers the screen adds, the camera, the map type and the
 * info window adapter. The camera and marker-icon factories are given such delegates too, as Play
 * services gives them when a map is made. A test reads what the screen drew.
 */
public final class HostMap {

    /** The map handed to the screen. */
    public final GoogleMap googleMap;
    /** The markers on the map, in the order the screen added them. */
    public final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private zzh infoWindowAdapter;

    HostMap() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, HostMap::cameraUpdate));
        // an icon is what it is made from: a drawable's id, or the hue of the default marker
        BitmapDescriptorFactory.zza(proxy(zze.class, (method, args) -> ObjectWrapper.wrap(args[0])));
        googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, this::map));
    }

    /** What the marker's icon was made from: a drawable's id, or the hue of the default marker. */
    public static Object icon(MarkerOptions marker) {
        return ObjectWrapper.unwrap(marker.getIcon().zzb());
    }

    /** The info window that a tap on the marker with this title opens, from the screen's adapter. */
    public View infoWindow(String title) throws RemoteException {
        for (MarkerOptions options : markers) {
            if (options.getTitle().equals(title)) {
                zzt marker = marker(options);
                View window = ObjectWrapper.unwrap(infoWindowAdapter.zzh(marker));
                return window != null ? window : ObjectWrapper.unwrap(infoWindowAdapter.zzi(marker));
            }
        }
        throw new AssertionError("No marker " + title);
    }

    private Object map(Method method, Object[] args) {
        switch (method.getName()) {
            case "addMarker":
                markers.add((MarkerOptions) args[0]);
                return marker((MarkerOptions) args[0]);
            case "clear":
                markers.clear();
                return null;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                // Every camera move, animated or not, takes effect at once here, and the callback
                // given to an animated move is never called, unlike Google Maps, where the camera
                // moves over time and calls the callback when it ends.
                camera = ObjectWrapper.<UnaryOperator<CameraPosition>>unwrap((IObjectWrapper) args[0]).apply(camera);
                return null;
            case "getCameraPosition":
                return camera;
            case "setMapType":
                mapType = (int) args[0];
                return null;
            case "getMapType":
                return mapType;
            case "setInfoWindowAdapter":
                infoWindowAdapter = (zzh) args[0];
                return null;
            default:
                // Any other map call throws here, where Google Maps would carry it out.
                throw new UnsupportedOperationException(method.getName());
        }
    }

    private static zzt marker(MarkerOptions options) {
        return proxy(zzt.class, (method, args) -> {
            switch (method.getName()) {
                case "getTitle":
                    return options.getTitle();
                case "getSnippet":
                    return options.getSnippet();
                case "getPosition":
                    return options.getPosition();
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    /** A camera update is the change it makes to the camera. */
    private static Object cameraUpdate(Method method, Object[] args) {
        UnaryOperator<CameraPosition> change;
        switch (method.getName()) {
            case "newLatLng":
                change = c -> new CameraPosition((LatLng) args[0], c.zoom, c.tilt, c.bearing);
                break;
            case "zoomTo":
                change = c -> new CameraPosition(c.target, (float) args[0], c.tilt, c.bearing);
                break;
            default:
                throw new UnsupportedOperationException(method.getName());
        }
        return ObjectWrapper.wrap(change);
    }

    private interface Delegate {
        Object call(Method method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Delegate delegate) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getSimpleName();
            }
            return delegate.call(method, args);
        });
    }
}
