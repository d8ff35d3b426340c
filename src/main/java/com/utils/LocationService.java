/*
 * Bound service. onBind reads the venue coordinates, then a client reaches the service through the
 * binder and calls startUpdatingLocation to get GPS fixes at most every 5 s and 10 m. Each fix
 * recomputes distance and sends two local broadcasts; the second, "PredictLocation", carries the
 * Location as its extra. Listeners read distance from the service. stopUpdatingLocation or
 * destroying the service removes the updates.
 */
package com.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

/*
 * -- follows the device's location and reports the distance (km) to the event's venue, given by the binding
 * intent's "latitude" and "longitude", with the local broadcast "LocationUpdated"
 */
public class LocationService extends Service implements LocationListener {

    /**
     * Kilometres from the venue to the latest fix; it stays 0.0 until the first fix arrives.
     */
    public Double distance = 0.0;
    private final IBinder binder = new LocationServiceBinder();
    private final Location venue = new Location("venue");
    private LocationManager locationManager;
    private boolean beenHere;

    public class LocationServiceBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            // A missing or non-numeric extra is only logged. The venue then stays at latitude and
            // longitude 0, and distances are measured from that point.
            venue.setLatitude(Double.parseDouble(intent.getStringExtra("latitude")));
            venue.setLongitude(Double.parseDouble(intent.getStringExtra("longitude")));
        } catch (Exception e) {
            AppLog.e("venue location missing " + e.getMessage());
        }
        return binder;
    }

    public void startUpdatingLocation(boolean beenHere) {
        this.beenHere = beenHere;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Throws SecurityException without location permission. The catch below logs it, and
            // the service keeps running without updates.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                // Reporting the last known fix straight away gives a distance before the first
                // fresh update arrives.
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            AppLog.e("no location permission " + e.getMessage());
        }
    }

    public void stopUpdatingLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // distanceTo returns metres, so 2500 m becomes 2.5.
        distance = venue.distanceTo(location) / 1000.0;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(new Intent("LocationUpdated"));
        broadcastManager.sendBroadcast(new Intent("PredictLocation").putExtra("location", location));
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

    @Override
    public void onDestroy() {
        stopUpdatingLocation();
        super.onDestroy();
    }
}
