/*
 * Carries an optional app.messages.GroupInfo2 for event code 0x2000012e, read from and written to
 * a DataBuffer under the key "data". getRequest() returns the inherited request only when it is a
 * RestListGroupAdminsCommand.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTListGroupAdminsOkDefaultR extends ApiTrackedEvent {
	public RESTListGroupAdminsOkDefaultR(){
		super(0x2000012e,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_LIST_GROUP_ADMINS_OK_DEFAULT_R";

	@Override
	public RestListGroupAdminsCommand getRequest() {
		if(this.request != null && this.request instanceof RestListGroupAdminsCommand){
			return (RestListGroupAdminsCommand)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// Only a non-null payload is put, so an unset event writes nothing of its own before the
		// flush.
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.GroupInfo2 data;

	public RESTListGroupAdminsOkDefaultR(DataBuffer buffer) throws Exception {
		super(0x2000012e,buffer,false);
		this.flagged = true;
		// Exceptions while building GroupInfo2 are caught in readData and leave data null.
		readData(buffer);
	}

	private void readData(final DataBuffer buffer) throws Exception {
		try {
			this.data = new app.messages.GroupInfo2(buffer, "data",false);
		} catch (Exception e) {
			// not required explicitly initialized to null
		}
	}

	public void setData(app.messages.GroupInfo2 val){
		this.data = val;
	}
	public app.messages.GroupInfo2 getData(){
		return this.data;
	}
	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
