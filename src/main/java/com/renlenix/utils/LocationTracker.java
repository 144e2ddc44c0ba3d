/*
 * Follows the device position through the network location provider and writes latitude and
 * longitude into outgoing request events. The constructor either subscribes to periodic updates or
 * only reads the last known position, depending on the user's setting. Fixes from the listener
 * callback and from explicit refreshes both pass through updateLocation, which keeps the newest
 * fix and the distance moved since the previous one. applyLocation works on its own, using the
 * pair 90/180 whenever no position is supplied.
 */
package com.renlenix.utils;

import android.Manifest;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.generated.events.CreateGroupEvent;
import com.renlenix.desktop.comms.generated.events.ForwardMessage;
import com.renlenix.desktop.comms.generated.events.GetSbUsersAroundRequest;
import com.renlenix.desktop.comms.generated.events.SearchTaggedRequest;
import com.renlenix.desktop.comms.generated.events.SearchV2Request;
import com.renlenix.desktop.comms.generated.events.StartSessionRequest2;
import com.renlenix.desktop.comms.generated.events.UpdateLocationRequest;

public class LocationTracker implements LocationListener {
    /**
     * Used together as the coordinates sent when no position is available.
     */
    public static final double MAX_LATITUDE = 90;
    public static final double MAX_LONGITUDE = 180;
    private Location lastLocation;


    private static final float MIN_DISTANCE = 500;

    private LocationManager locationManager;
    private float distance;


    @RequiresPermission(allOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public LocationTracker(LocationManager manager, UserSettings userSetting) {
        lastLocation = null;
        distance = 0;
        // With location disabled only a one-time last known fix is read and no updates are
        // requested, so lastLocation changes later only through explicit refreshes.
        if (!userSetting.isLocationEnabled()) {
            locationManager = manager;

            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        }
        else {
            try {
                locationManager = manager;
                // Updates arrive at most every 3 × 60 × 1000 = 180000 ms or after 500 m of
                // movement; a failure is only logged, leaving lastLocation null.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        3* 60 * 1000,
                        MIN_DISTANCE,
                        this
                );
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                AppLog.error("failed to request e: " + e.getMessage() + ", locMsg: " + e.getLocalizedMessage());
            }
        }
    }


    public static void applyLocation(BaseEvent baseEvent, Location location) {

        double lat;
        double longt;

        // A missing position is sent as latitude 90, longitude 180.
        if (location == null) {
            lat = MAX_LATITUDE;
            longt = MAX_LONGITUDE;
        }
        else {
            lat = location.getLatitude();
            longt = location.getLongitude();

        }

        // Each case casts the event to the request type it handles; event types not listed are
        // left unchanged.
        switch (baseEvent.getEventType()) {
            case 318767112: {
                StartSessionRequest2 req = (StartSessionRequest2)baseEvent;
                req.setLatitude(lat);
                req.setLongitude(longt);
            }
            break;
            case 285212727: {
                UpdateLocationRequest req = (UpdateLocationRequest)baseEvent;
                req.setLatitude(lat);
                req.setLongitude(longt);
            }
            break;
            case 285212747: {
                CreateGroupEvent req = (CreateGroupEvent)baseEvent;
                // Group creation always gets 90/180, whatever position was passed in.
                req.setLatitude(MAX_LATITUDE);
                req.setLongitude(MAX_LONGITUDE);
            }
            break;
            case 285212775 :  {
                ForwardMessage req = (ForwardMessage)baseEvent;
                // The chat type is compared as text, so only a chat type that prints as "4"
                // receives coordinates.
                if ( ("" + req.getChatType()).equals("4")) {
                    req.setLatitude(lat);
                    req.setLongitude(longt);
                }
            }
            break;
            case 285212777 :  {
                GetSbUsersAroundRequest req = (GetSbUsersAroundRequest)baseEvent;
                req.setLatitude(lat);
                req.setLongitude(longt);
            }
            break;
            case 285212799 :  {
                SearchTaggedRequest req = (SearchTaggedRequest)baseEvent;
                req.setLatitude(lat);
                req.setLongitude(longt);
            }
            break;
            case 285212831 :  {
                SearchV2Request req = (SearchV2Request)baseEvent;
                req.setLatitude(lat);
                req.setLongitude(longt);
            }
            break;
        }
    }

    private boolean updateLocation(Location location) {

        // The first fix stores the placeholder distance 9999 so it never reads as a small move.
        if (lastLocation == null) {
            if (location ==  null) {
                return false;
            }
            lastLocation = location;
            distance = 9999; // dummy distance
        }
        else {

            // Callers pass non-null locations here, since this branch dereferences location
            // directly. Only a strictly newer fix replaces the stored one and sets distance to the
            // metres between them; an equal or older timestamp returns false and keeps both.
            if (location.getTime() > lastLocation.getTime()) {
                distance = location.distanceTo(lastLocation);
                lastLocation = location;
            }
            else {
                return false;
            }
        }

        return true;
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    private boolean refreshLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return false;
        }
        return(updateLocation (location));

    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public float getDistance() {

        // Returns the previous distance, replaced by the recomputed one when the refresh found a
        // newer fix.
        float distance = this.distance;
        //try to refresh
        if (refreshLocation()) {
            distance = this.distance;  //refreshed
        }
        return distance;

    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public Location getLastLocation() {
        //try to refresh
        refreshLocation();
        return(lastLocation);
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void setUpdatesEnabled(boolean enabled) {
        if (enabled) {
            if (locationManager!=null) {
                // Uses the same 180-second / 500 m thresholds as the constructor.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3 * 60 * 1000, MIN_DISTANCE, this);
            }
        }
        else {
            if (locationManager!= null) {
                locationManager.removeUpdates(this);
            }
        }
    }
    public static void sendWithoutLocation(BaseEvent event) {
        applyLocation(event, null);
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void sendWithLocation(BaseEvent event) {

        // Refreshes from the last known fix before stamping the event, so a newer reading is used
        // even without a listener callback.
        applyLocation(event, getLastLocation());

    }
    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        updateLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
