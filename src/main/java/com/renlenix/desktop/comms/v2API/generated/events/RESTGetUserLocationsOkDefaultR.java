/*
 * Carries an optional app.messages.LocationsMessage for event code 0x20000179. The DataBuffer
 * constructor fills it from the "data" entry, setData replaces it, and write() emits it under the
 * same key. getRequest() yields the inherited request only as a RestGetUserLocationsRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTGetUserLocationsOkDefaultR extends ApiTrackedEvent {
	public RESTGetUserLocationsOkDefaultR(){
		super(0x20000179,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_GET_USER_LOCATIONS_OK_DEFAULT_R";

	@Override
	public RestGetUserLocationsRequest getRequest() {
		if(this.request != null && this.request instanceof RestGetUserLocationsRequest){
			return (RestGetUserLocationsRequest)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// A null payload writes nothing of its own, so write() returns only what flush() reports.
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.LocationsMessage data;

	public RESTGetUserLocationsOkDefaultR(DataBuffer buffer) throws Exception {
		super(0x20000179,buffer,false);
		this.flagged = true;
		// Exceptions while building the LocationsMessage are caught in readData and leave data
		// null.
		readData(buffer);
	}

	private void readData(final DataBuffer buffer) throws Exception {
		try {
			this.data = new app.messages.LocationsMessage(buffer, "data",false);
		} catch (Exception e) {
			// not required explicitly initialized to null
		}
	}

	public void setData(app.messages.LocationsMessage val){
		this.data = val;
	}
	public app.messages.LocationsMessage getData(){
		return this.data;
	}
	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
