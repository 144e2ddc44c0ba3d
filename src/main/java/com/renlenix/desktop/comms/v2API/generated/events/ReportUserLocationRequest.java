/*
 * Request event under code 0x200000C4 that reports position, battery level and altitude, all as
 * strings. It passes true as the superclass's second argument. Its write skips writeHeader and
 * instead puts a "channel" key, taken from the inherited API key, and a fixed "command".
 * readFields restores the API key from "channel", and buildUrl points the request at the command
 * API path.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ReportUserLocationRequest extends ApiPhpEvent {

    private String latitude;
    private String longitude;
    private String battery;
    private String altitude; // in metres

    public ReportUserLocationRequest() {
        super(0x200000C4, true);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The API key travels under "channel" here. readFields reads it back from the same key, so
        // a round trip keeps it.
        buffer.putString("channel", super.getApiKey());
        buffer.putString("command", "reportUserLocation");
        buffer.putString("latitude", latitude);
        buffer.putString("longitude", longitude);
        // Field names and wire keys differ: battery is sent as "battery_level" and altitude as
        // "altitude_m". The getBatteryLevel and setBatteryLevel accessors wrap the battery field.
        buffer.putString("battery_level", battery);
        buffer.putString("altitude_m", altitude);

        return buffer.flush();

    } // end write()

    public ReportUserLocationRequest(final DataBuffer buffer) throws Exception {
        super(0x200000C4, buffer, true);
        this.readFields(buffer);
    }

    //constructor with fields
    public ReportUserLocationRequest(String latitude, String longitude, String battery, String altitude) {
        super(0x200000C4, true);
    
        this.latitude = latitude;
        this.longitude = longitude;
        this.battery = battery;
        this.altitude = altitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getBatteryLevel() {
        return battery;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBatteryLevel(String battery) {
        this.battery = battery;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    private void readFields(final DataBuffer buffer) throws Exception {
        // The "command" value is not read back; only the channel and the four measurements are
        // restored.
        super.setApiKey(buffer.getStringOrDefault("channel", null));
        latitude = buffer.getStringOrDefault("latitude", null);
        longitude = buffer.getStringOrDefault("longitude", null);
        battery = buffer.getStringOrDefault("battery_level", null);
        altitude = buffer.getStringOrDefault("altitude_m", null);
    }

    @Override
    public String getEventName(){ return "REPORT_USER_LOCATION"; }

    @Override
    public String buildUrl(String baseUrl){
        // A fixed path is appended to the base, so a base of "base" becomes
        // "base/public-api/commands/command-api.php".
        return baseUrl + "/" + "public-api" + "/" + "commands" + "/" + "command-api.php";
    }

} // end class
