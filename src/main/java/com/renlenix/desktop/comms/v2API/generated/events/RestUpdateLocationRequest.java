/*
 * Request event for the restful rest-api path. It sends a fixed "RESTUpdateLocation" command, the
 * inherited API key and four location readings, all as strings. No header is written; the key goes
 * in the body as "api_key" and is read back from it by the buffer constructor. Every constructor
 * sets flagged, so built and parsed instances both carry it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestUpdateLocationRequest extends ApiPhpEvent {

	/**
	 * Coordinates and levels are kept as strings and passed through with no parsing or range
	 * checks, so any text, including null, reaches the buffer as given.
	 */
	private String latitude;
	private String longitude;
	private String batteryLevel;
	/**
	 * The field altitude maps to the key "altitude_m". The constructor parameter in_battery fills
	 * batteryLevel, which is sent as "battery_level".
	 */
	private String altitude;


	public RestUpdateLocationRequest() {
		super(536871297, false);
		this.flagged = true;
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		this.setApiKey(buffer.getStringOrDefault("api_key", null));
		this.latitude = buffer.getStringOrDefault("latitude", null);
		this.longitude = buffer.getStringOrDefault("longitude", null);
		this.batteryLevel = buffer.getStringOrDefault("battery_level", null);
		this.altitude = buffer.getStringOrDefault("altitude_m", null);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		buffer.putString("command", "RESTUpdateLocation");
		buffer.putString("api_key", this.getApiKey());
		buffer.putString("latitude", this.latitude);
		buffer.putString("longitude", this.longitude);
		buffer.putString("battery_level", this.batteryLevel);
		buffer.putString("altitude_m", this.altitude);

		return buffer.flush();
	}


	public RestUpdateLocationRequest(DataBuffer buffer) throws Exception {
		super(536871297, buffer, false);
		this.flagged = true;
		this.readFields(buffer);
	}

	public RestUpdateLocationRequest(String in_latitude, String in_longitude, String in_battery, String in_altitude) {
		super(536871297, false);
		this.flagged = true;
		this.latitude = in_latitude;
		this.longitude = in_longitude;
		this.batteryLevel = in_battery;
		this.altitude = in_altitude;
	}


	public String getAltitude() {
		return this.altitude;
	}

	public String getBatteryLevel() {
		return this.batteryLevel;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}


	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public void setBatteryLevel(String batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@Override
	public String getEventName() {
		return "REST_UPDATE_LOCATION";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/restful/rest-api.php";
	}

}
