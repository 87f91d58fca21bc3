package com.dalvavia.remind.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.Locale;

/**
 * The application. It keeps its context in a static field, because the utilities have no context.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, not a screen's, so keeping it in a static field does not hold
        // an activity.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Stores the device's position as "longitude,latitude" (two decimals, e.g. "116.41,39.92"), the
     * form the weather calls send as location=. The last known fix of an enabled provider is saved
     * at once; each enabled provider is also asked for one fresh fix, which replaces it.
     */
    @SuppressLint("MissingPermission")
    public void showLocation() {
        // Returns quietly if called before onCreate has stored the context.
        if (context == null) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                save(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Only enabled providers are asked; with none enabled nothing is stored.
            for (String provider : manager.getProviders(true)) {
                save(manager.getLastKnownLocation(provider));
                // Fixes arrive on the main thread; whichever answers last overwrites the stored
                // value.
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static void save(Location location) {
        if (location != null) {
            // Locale.US keeps a dot as the decimal mark; a comma would clash with the separator.
            // Longitude comes first.
            SpSetting.setLatLong(context, String.format(Locale.US, "%.2f,%.2f", location.getLongitude(), location.getLatitude()));
        }
    }
}
