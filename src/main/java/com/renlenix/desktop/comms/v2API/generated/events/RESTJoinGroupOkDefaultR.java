/*
 * Carries an optional app.messages.GroupProfileMessage3 for event code 0x2000012b, filled from a
 * DataBuffer's "data" entry or through setData and written back under that key. getRequest()
 * exposes the inherited request only as a RestJoinGroup.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTJoinGroupOkDefaultR extends ApiTrackedEvent {
	public RESTJoinGroupOkDefaultR(){
		super(0x2000012b,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_JOIN_GROUP_OK_DEFAULT_R";

	@Override
	public RestJoinGroup getRequest() {
		if(this.request != null && this.request instanceof RestJoinGroup){
			return (RestJoinGroup)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// When data is null, nothing is put and write() returns only the flush result.
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.GroupProfileMessage3 data;

	public RESTJoinGroupOkDefaultR(DataBuffer buffer) throws Exception {
		super(0x2000012b,buffer,false);
		this.flagged = true;
		// Exceptions while building GroupProfileMessage3 are caught in readData, leaving data
		// null.
		readData(buffer);
	}

	private void readData(final DataBuffer buffer) throws Exception {
		try {
			this.data = new app.messages.GroupProfileMessage3(buffer, "data",false);
		} catch (Exception e) {
			// not required explicitly initialized to null
		}
	}

	public void setData(app.messages.GroupProfileMessage3 val){
		this.data = val;
	}
	public app.messages.GroupProfileMessage3 getData(){
		return this.data;
	}
	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
