/*
 * Request event named "GET_APPS" that carries one latitude/longitude pair to the solrApps.php
 * command. The pair is set by the constructor or the setters, written after the base fields, and
 * read back with 0.0 as the fallback for each.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetAppsRequest extends ConfigurableEvent {

	private double latitude;
	private double longitude;
	
	public GetAppsRequest() {
		super(285212819, false);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		
		// An absent coordinate becomes 0.0, which cannot be told apart from a real position at
		// 0.0.
		latitude = buff.getDoubleOrDefault("latitude", 0.0);
		longitude = buff.getDoubleOrDefault("longitude", 0.0);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		
		buff.putDouble("latitude", latitude);
		buff.putDouble("longitude", longitude);
		return buff.flush();
	}
	
	public GetAppsRequest(double latitude, double longitude) {
		super(285212819, false);
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public GetAppsRequest(
			DataBuffer buff)
			throws Exception {
		super(285212819, buff, false);
		
		readFields(buff);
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
		return "GET_APPS";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// A base "B" yields "B/commands/solrApps.php".
		return baseUrl + "/commands/solrApps.php";
	}
}
