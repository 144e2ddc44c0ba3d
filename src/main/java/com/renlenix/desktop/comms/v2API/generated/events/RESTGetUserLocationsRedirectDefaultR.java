/*
 * Wraps event code 0x2001017a around an optional app.messages.DatacenterRouting payload that is
 * read from and written to a DataBuffer under the key "data". getRequest() returns the inherited
 * request only when it is a RestGetUserLocationsRequest, otherwise null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTGetUserLocationsRedirectDefaultR extends ApiTrackedEvent {
	public RESTGetUserLocationsRedirectDefaultR(){
		super(0x2001017a,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_GET_USER_LOCATIONS_REDIRECT_DEFAULT_R";

	@Override
	public RestGetUserLocationsRequest getRequest() {
		if(this.request != null && this.request instanceof RestGetUserLocationsRequest){
			return (RestGetUserLocationsRequest)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// The "data" map is put only when a payload exists, so reading it back can leave data
		// null.
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.DatacenterRouting data;

	public RESTGetUserLocationsRedirectDefaultR(DataBuffer buffer) throws Exception {
		super(0x2001017a,buffer,false);
		this.flagged = true;
		// Reading happens after super has been given the buffer; a parse failure is caught in
		// readData and leaves data null instead of throwing.
		readData(buffer);
	}

	private void readData(final DataBuffer buffer) throws Exception {
		try {
			this.data = new app.messages.DatacenterRouting(buffer, "data",false);
		} catch (Exception e) {
			// not required explicitly initialized to null
		}
	}

	public void setData(app.messages.DatacenterRouting val){
		this.data = val;
	}
	public app.messages.DatacenterRouting getData(){
		return this.data;
	}
	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
