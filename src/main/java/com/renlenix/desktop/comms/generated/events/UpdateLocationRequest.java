/*
 * Sends a latitude and a longitude as doubles under keys with those names, and buildUrl aims the
 * request at the update-location command path under a base URL. write and readFields use the same
 * two keys.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateLocationRequest extends ConfigurableEvent {

    private double latitude;
    private double longitude;

    public UpdateLocationRequest() {
        super(285212727, false);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // A missing coordinate reads as 0.0, the same as a real 0.0, so its absence cannot be
        // detected after reading.
        latitude = buffer.getDoubleOrDefault("latitude", 0.0);
        longitude = buffer.getDoubleOrDefault("longitude", 0.0);
    }


    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putDouble("latitude", latitude);
        buffer.putDouble("longitude", longitude);
        return buffer.flush();
    }

    /**
     * No range check is made: any double, including NaN or values beyond plus or minus 90 and 180,
     * is stored as given.
     */
    public UpdateLocationRequest(double latitude, double longitude) {
        super(285212727, false);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public UpdateLocationRequest(DataBuffer buffer) throws Exception {
        super(285212727, buffer, false);
        readFields(buffer);
    }


    public double getLatitude() {
        return latitude;
    }


    public double getLongitude() {
        return longitude;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getEventName() {
        return "UPDATE_LOCATION";
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Plain concatenation: "base" gives "base/commands/updateLocation.php", and a trailing
        // slash on baseUrl would give a double slash.
        return baseUrl + "/commands/updateLocation.php";
    }
}
