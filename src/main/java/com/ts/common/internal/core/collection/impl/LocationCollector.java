/*
 * Collects the device location asynchronously into the shared Information under the location ID.
 * update records an enabled flag and stops early if the fused client is missing, no location
 * permission is granted, or the location setting is off. Otherwise it stores info and callback and
 * asks for the last known location. A null last location falls back to live updates guarded by a
 * three-second timer. Each branch ends in finish, which reports completion through the callback.
 * When the country collector is enabled, the fix is reverse-geocoded on a worker thread and the
 * country code is stored instead of latitude and longitude.
 */
package com.ts.common.internal.core.collection.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ts.common.api.core.collection.CollectionAPI;
import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.util.AsyncTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class LocationCollector extends CollectorBase {
    private static final String                           TAG                  = Log
            .getLogTag(LocationCollector.class);
    /**
     * How long live updates may run before the timer gives up and finishes with no fix.
     */
    private static final int LOCATION_UPDATES_TIMEOUT_MSEC = 3000;
    public static final String                              LOCATION_GEOCODE_KEY = "location_geocoded";
    public static final String                               LAT_KEY    = "lat";
    public static final String                               LONG_KEY   = "lng";
    public static final String                               ACCURACY_KEY  = "h_acc";
    public static final String                               ENABLED_KEY           = "enabled";

    /**
     * mLocationCallback and mTimer are set together while live updates run and are cleared
     * together by stopLocationUpdatesAndTimer. A non-null mTimer marks live updates as active.
     */
    private LocationCallback mLocationCallback;
    private Timer mTimer;
    private Collector.CollectorCallback mCallback             = null;
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Holds the Information for the collection in progress. finish sets it to null, and
     * processReceivedLastLocation uses that to ignore results that arrive after completion.
     */
    private Information                                      info;
    private Context mContext;

    @Inject
    public LocationCollector(Context ctx) {
        mContext = ctx;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
    }

    @Override
    public boolean update(Information        info,
                          Collector.CollectorCallback  callback,
                          Map<String,Object> updateResources) {

        if (mFusedLocationClient == null) {
            Log.d(TAG, "FusedLocationProviderClient is unavailable, skipping update.");
            info.put(getID(), ENABLED_KEY, false);
            return true;
        }

        // Either the fine or the coarse permission is enough. The enabled flag is written as false
        // only when both are missing.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Log.d(TAG, "Neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION are granted, skipping update.");
            info.put(getID(), ENABLED_KEY, false);
            return true;
        }

        boolean enabled = isLocationEnabled();
        info.put(getID(), ENABLED_KEY, enabled);

        if(!enabled) {
            Log.d(TAG,"Location setting is off, skipping update.");
            return true;
        }

        // Both must be stored before any request starts, because the asynchronous listeners read
        // these fields rather than the method arguments.
        mCallback = callback;
        this.info = info;

        // Any live updates and timer left from an earlier run are stopped before a new request
        // begins.
        if (mLocationCallback != null) {
            stopLocationUpdatesAndTimer();
        }

        requestLastKnownLocation();

        // Returns false because the result arrives later, when finish calls updateDone. The early
        // exits above return true without touching the callback.
        return false;
    }

    private void finish()
    {
        Log.d(TAG,"Collection sourceCollectionComplete");
        info = null;
        mCallback.updateDone(this);
        mCallback           = null;
    }

    @Override
    public String toString() {
        return LocationCollector.class.getSimpleName();
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLastKnownLocation(){

        Log.d(TAG, "Requesting last known location.");

        // A success with a null location and a failure take different routes. A null location
        // falls back to live updates, while a failure finishes at once with no coordinates
        // written.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        processReceivedLastLocation(location);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "Failed to get location fix: ", e);
                        finish();
                    }
                });
    }

    private void processReceivedLastLocation(Location location) {
        // A null info means the collection has already finished, so this result is discarded.
        if(info != null) {
            if (location == null) {
                Log.d(TAG, "Last known location is null, requesting location updates.");
                startLocationUpdates();
            }
            else {
                Log.d(TAG, "Received a non null last known location.");
                reverseLocationAndFinish(location);
            }
        }
    }

    private void reverseLocationAndFinish(@Nullable Location location){
        // Accuracy, when the fix has it, is written before either branch below. A null location
        // writes nothing but still finishes.
        if (location != null) {
            if (location.hasAccuracy()) {
                info.put(getID(), ACCURACY_KEY, location.getAccuracy());
            }

            /*
                if some of the collectors require reverse location, country at the moment,
                and the geo-location collector is enabled
             */
            List<String> enabledCollectors = CollectionAPI.getEnabledCollectorsIDs();
            // Example: with country enabled, a fix is reverse-geocoded to at most one address and
            // only location_geocoded, holding its country code, is stored. lat and lng are written
            // only in the else branch.
            if (enabledCollectors.contains("country")) {
                Geocoder geocoder = new Geocoder(mContext);
                // The geocoder lookup can block on I/O, so it runs on the worker executor. finish
                // is called from that thread after success or after a caught error.
                AsyncTask.sWorkerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<Address> locationAddress = geocoder.getFromLocation(location.getLatitude(),
                                    location.getLongitude(), 1);

                            // An empty address list writes no geocode entry, but the collection
                            // still finishes.
                            for(Address address : locationAddress) {
                                info.put(getID(),
                                        LOCATION_GEOCODE_KEY,
                                        new HashMap<String, String>() {{
                                            put("country", address.getCountryCode());
                                        }});
                            }
                        } catch (IOException | RuntimeException e) {
                            Log.w(TAG,"failed to get reverse geolocation data",e);
                        }

                        finish();
                    }
                });
            }
            else {
                info.put(getID(),
                        LAT_KEY,
                        location.getLatitude());
                info.put(getID(),
                        LONG_KEY,
                        location.getLongitude());
                finish();
            }
        }
        else {
            Log.w(TAG,"Failed to get location fix");
            finish();
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Updates and timer are stopped on the first result, so the timeout cannot also
                // finish this collection.
                stopLocationUpdatesAndTimer();

                if (locationResult == null) {
                    Log.d(TAG,"Received null location from location updates");
                }
                else {
                    // Uses the first non-null location in the batch. If there is none, or the
                    // result itself is null, control falls through to finish with no fix.
                    for (Location location : locationResult.getLocations()){
                        if (location != null) {
                            Log.d(TAG,"Received location from location updates");
                            reverseLocationAndFinish(location);
                            return;
                        }
                    }
                    Log.d(TAG,"No valid location received from location updates.");
                }
                reverseLocationAndFinish(null);
            }
        };

        mFusedLocationClient.requestLocationUpdates(createLocationRequest(), mLocationCallback,null /* Looper */);

        // The timeout is armed after updates are requested, so that stopLocationUpdatesAndTimer
        // finds both to tear down.
        setUpLocationUpdatesTimeout();
    }

    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        // Asks for a fix about every second at balanced power accuracy. Against the 3000 ms
        // timeout, this allows roughly three intervals before giving up.
        locationRequest.setInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        return locationRequest;
    }

    private void setUpLocationUpdatesTimeout() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The null check skips the work if a location result has already stopped the
                // timer. Otherwise the timeout stops updates and finishes with no fix.
                if (mTimer != null) {
                    stopLocationUpdatesAndTimer();
                    reverseLocationAndFinish(null);
                }
            }
        }, LOCATION_UPDATES_TIMEOUT_MSEC);
    }

    private void stopLocationUpdatesAndTimer () {
        if (mTimer != null) {
            Log.d(TAG,"Stopping the timer and removing location updates");

            // Removes updates using the stored callback and then clears it. cancel and purge drop
            // the pending timeout task.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;

            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    private boolean isLocationEnabled(){
        // Starts at LOCATION_MODE_OFF, so a setting that cannot be read is treated as disabled.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG,"failed to read location settings");
        }
        return !(locationMode == Settings.Secure.LOCATION_MODE_OFF);
    }

    @Override
    public String getID() {
        return "location";
    }
}
