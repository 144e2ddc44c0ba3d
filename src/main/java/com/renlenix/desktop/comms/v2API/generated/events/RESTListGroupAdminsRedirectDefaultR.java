/*
 * Pairs event code 0x2001012f with an optional app.messages.DatacenterRouting payload, read from
 * the DataBuffer's "data" entry by the buffer constructor and written back by write().
 * getRequest() gives the inherited request only as a RestListGroupAdminsCommand, otherwise null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTListGroupAdminsRedirectDefaultR extends ApiTrackedEvent {
	public RESTListGroupAdminsRedirectDefaultR(){
		super(0x2001012f,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_LIST_GROUP_ADMINS_REDIRECT_DEFAULT_R";

	@Override
	public RestListGroupAdminsCommand getRequest() {
		if(this.request != null && this.request instanceof RestListGroupAdminsCommand){
			return (RestListGroupAdminsCommand)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// With no payload, nothing is put and only the flush result comes back.
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.DatacenterRouting data;

	public RESTListGroupAdminsRedirectDefaultR(DataBuffer buffer) throws Exception {
		super(0x2001012f,buffer,false);
		this.flagged = true;
		// Runs after super has been given the buffer; any failure building the payload is caught
		// in readData and leaves data null.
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
