/*
 * Uploads a map of tracker devices to the restful endpoint under the "RESTSetTrackerLocations"
 * command. write turns the map into a map of maps, serializes it as a JSON object and sends it as
 * a single "data" string beside the api key. readFields rebuilds the map through
 * TrackerDevice.readMap.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import java.util.Map;

import org.json.JSONObject;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import app.messages.TrackerDevice;

public class RestSetTrackerLocationsRequest extends ApiPhpEvent {
	
	private Map<String, TrackerDevice> trackerLocations;



	private void readFields(final DataBuffer m) throws Exception{
		setApiKey(m.getStringOrDefault("api_key", null));
		// A fresh TrackerDevice serves only to call readMap, and the map it returns becomes the
		// field.
		trackerLocations = new TrackerDevice().readMap(m, "data", false);
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		m.putString("command", "RESTSetTrackerLocations");
		m.putString("api_key", getApiKey());
		// A null map leaves the "data" key out.
		if (trackerLocations != null) m.putString("data", new JSONObject(SerializableModel.toMapOfMaps(trackerLocations)).toString());
		return m.flush();
	}

	public RestSetTrackerLocationsRequest(final DataBuffer m) throws Exception {
		super(536871294, m, false);
		// flagged is set in each constructor, as in the other rest requests.
		this.flagged = true;
		readFields(m);
	}

	public RestSetTrackerLocationsRequest(final Map<String, TrackerDevice> data) {
		super(536871294, false);
		this.flagged = true;
		this.trackerLocations = data;
	}


	public Map<String, TrackerDevice> getTrackerLocations() {
		return trackerLocations;
	}


	public void setTrackerLocations(Map<String, TrackerDevice> data) {
		this.trackerLocations = data;
	}


	public RestSetTrackerLocationsRequest() {
		super(536871294, false);
		this.flagged = true;
	}

	@Override
	public String getEventName() {
		return "REST_SET_TRACKER_LOCATIONS";
	}
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/restful/rest-api.php";
	}
}
