/*
 * Request event under code 0x20000163 that asks for users near a point. The sbcode, latitude and
 * longitude travel as strings, while radius and limit travel as integers. write emits the
 * inherited header and then the five values, and the DataBuffer constructor reads the same keys
 * back. The radius is stored under "radius_m" in both directions.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetUsersLocationRequest extends ApiPhpEvent {

    private String sbcode;
    private String latitude;
    private String longitude;
    private int radius; // in meters
    private int limit;

    public GetUsersLocationRequest() {
        super(0x20000163, false);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        this.writeHeader(buffer);
        buffer.putString("sbcode", sbcode);
        buffer.putString("latitude", latitude);
        buffer.putString("longitude", longitude);
        // The wire key carries a unit suffix that the field name lacks. readFields must use the
        // same "radius_m" key, or the radius is lost on a round trip.
        buffer.putInt("radius_m", radius);
        buffer.putInt("limit", limit);

        return buffer.flush();

    } // end write()

    public GetUsersLocationRequest(final DataBuffer buffer) throws Exception {
        super(0x20000163, buffer, false);
        this.readFields(buffer);
    }

    //constructor with fields
    public GetUsersLocationRequest(String sbcode, String latitude, String longitude, int radius, int limit) {
        super(0x20000163, false);
    
        this.sbcode = sbcode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.limit = limit;
    }

    @Override
    public String getEventName() {
        return "GET_USERS_LL";
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLimit() {
        return limit;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public String getSbcode() {
        return sbcode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }
    private void readFields(final DataBuffer buffer) throws Exception {
        
        sbcode = buffer.getStringOrDefault("sbcode", null);
        // Coordinates stay as text. Nothing here parses them or checks their range, so any string
        // the buffer holds is accepted.
        latitude = buffer.getStringOrDefault("latitude", null);
        longitude = buffer.getStringOrDefault("longitude", null);
        // For the int fields the fallback is 0 rather than the null used for strings, because
        // primitives cannot hold null. A buffer lacking both keys therefore yields radius 0 and
        // limit 0.
        radius = buffer.getIntOrDefault("radius_m", 0);
        limit = buffer.getIntOrDefault("limit", 0);
    }


} // end class
