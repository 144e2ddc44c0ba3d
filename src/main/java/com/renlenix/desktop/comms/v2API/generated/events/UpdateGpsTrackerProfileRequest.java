/*
 * Request event carrying a GPS tracker id together with a name and description. write emits the
 * inherited header followed by the "gps_tracker", "name" and "description" strings, and the buffer
 * constructor reads the same three keys back. Unlike the restful requests in this package, it uses
 * writeHeader and does not set flagged.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class UpdateGpsTrackerProfileRequest extends ApiPhpEvent {

	private String gpsTracker;
	private String name;
	private String description;


	public UpdateGpsTrackerProfileRequest() {
		super(536871285, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		// Each key defaults to null, so a buffer that lacks any of them yields an event with that
		// field null.
		this.gpsTracker = buffer.getStringOrDefault("gps_tracker", null);
		this.name = buffer.getStringOrDefault("name", null);
		this.description = buffer.getStringOrDefault("description", null);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		this.writeHeader(buffer);
		buffer.putString("gps_tracker", this.gpsTracker);
		buffer.putString("name", this.name);
		buffer.putString("description", this.description);

		return buffer.flush();
	}


	public UpdateGpsTrackerProfileRequest(DataBuffer buffer) throws Exception {
		super(536871285, buffer, false);
		this.readFields(buffer);
	}

	/**
	 * The arguments are stored as given, with no null or empty checks.
	 */
	public UpdateGpsTrackerProfileRequest(String in_gpsTracker, String in_name, String in_description) {
		super(536871285, false);
		this.gpsTracker = in_gpsTracker;
		this.name = in_name;
		this.description = in_description;
	}


	public String getDescription() {
		return this.description;
	}

	public String getName() {
		return this.name;
	}

	public String getGpsTracker() {
		return this.gpsTracker;
	}


	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGpsTracker(String gpsTracker) {
		this.gpsTracker = gpsTracker;
	}

	@Override
	public String getEventName() {
		return "UPDATE_GPS_TRACKER_PROFILE";
	}

}
