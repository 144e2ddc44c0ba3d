/*
 * Wraps event code 0x20010123 around an optional app.messages.DatacenterRouting payload, built
 * either empty or from a DataBuffer. The buffer constructor reads the "data" entry, write() puts
 * it back under the same key, and getRequest() exposes the linked request only when it is a
 * RestGetMessageAuditRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTGetMessageAuditRedirectDefaultR extends ApiTrackedEvent {
	public RESTGetMessageAuditRedirectDefaultR(){
		super(0x20010123,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_GET_MESSAGE_AUDIT_REDIRECT_DEFAULT_R";

	@Override
	public RestGetMessageAuditRequest getRequest() {
		if(this.request != null && this.request instanceof RestGetMessageAuditRequest){
			return (RestGetMessageAuditRequest)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// A null payload adds nothing, so write() then only returns what buffer.flush() reports.
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.DatacenterRouting data;

	public RESTGetMessageAuditRedirectDefaultR(DataBuffer buffer) throws Exception {
		super(0x20010123,buffer,false);
		this.flagged = true;
		// Runs after super has been given the buffer; if building the payload throws, data stays
		// null instead of failing construction.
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
