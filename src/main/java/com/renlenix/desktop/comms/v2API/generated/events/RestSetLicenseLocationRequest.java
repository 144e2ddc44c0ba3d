/*
 * Request that reports a user's latitude, longitude, battery and altitude to the REST endpoint,
 * all held as strings. write emits the command RESTSetLicenseLocation, the api key and five body
 * keys, and readFields restores the same keys. buildUrl targets the rest-api path. Every
 * constructor sets the inherited flagged field to true.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 *	latitude - Latitude
 *	longitude - Longitude
 *	battery - Battery Level
 *	altitude - Altitude
 */
public class RestSetLicenseLocationRequest extends ApiPhpEvent {
    private String user;
    private String latitude;
    private String longitude;
    /**
     * Travels under the wire key battery_level in both readFields and write.
     */
    private String battery;
    /**
     * Travels under the wire key altitude_m in both directions.
     */
    private String altitude;

    public RestSetLicenseLocationRequest() {
		super(536871291, false);
		flagged = true;
    }
	
	private void readFields(final DataBuffer buffer) throws Exception {
      // The api key comes from "api_key", matching what write sends.
      setApiKey(buffer.getStringOrDefault("api_key", null));
      user = buffer.getStringOrDefault("user", null);
      latitude = buffer.getStringOrDefault("latitude", null);
      longitude = buffer.getStringOrDefault("longitude", null);
      battery = buffer.getStringOrDefault("battery_level", null);
      altitude = buffer.getStringOrDefault("altitude_m", null);
    }

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// Order: command, api_key, user, latitude, longitude, battery_level, altitude_m. Renaming
		// a key here needs the same change in readFields, or a round trip loses that value.
		buffer.putString("command", "RESTSetLicenseLocation");
		buffer.putString("api_key", getApiKey());
		buffer.putString("user", user);
		buffer.putString("latitude", latitude);
		buffer.putString("longitude", longitude);
		buffer.putString("battery_level", battery);
		buffer.putString("altitude_m", altitude);
		return buffer.flush();
	}
    
    public RestSetLicenseLocationRequest(DataBuffer buffer) throws Exception {
        super(536871291, buffer, false);
        // flagged is set after super and before readFields. Its value never comes from the buffer.
        flagged = true;
        readFields(buffer);
    }
    /**
     * Coordinates, battery and altitude arrive as strings, so no numeric parsing or range check
     * happens here. The caller's text is sent as is.
     */
    public RestSetLicenseLocationRequest(
    String	user,
    String	latitude,
    String	longitude,
    String	battery,
    String	altitude) {
        super(536871291, false);
        flagged = true;
        this.user = user;
        this.latitude = latitude;
        this.longitude = longitude;
        this.battery = battery;
        this.altitude = altitude;
    }
		
	
    
	public String getAltitude() {
		return this.altitude;
	}
	public String getBattery() {
		return this.battery;
	}
	public String getLatitude() {
		return this.latitude;
	}
	public String getLongitude() {
		return this.longitude;
	}
	public String getUser() {
		return this.user;
	}
	
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public void setBattery(String battery) {
		this.battery = battery;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setUser(String user) {
		this.user = user;
	}
	@Override
	public String getEventName() {
		return "REST_SET_LICENSE_LOCATION";
	}

    @Override
    public String buildUrl(String base) {
       // With base "srv" the result is "srv/public-api/restful/rest-api.php".
       return base + "/public-api/restful/rest-api.php";
    }
}
