/*
 * Holds an optional app.messages.ErrorResponse for event code 0x20000129 and moves it between the
 * object and a DataBuffer under the key "data". getRequest() narrows the inherited request to
 * RestInviteUserToGroup, or returns null when it is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTInviteUserToGroupErrorDefaultR extends ApiTrackedEvent {
	public RESTInviteUserToGroupErrorDefaultR(){
		super(0x20000129,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_INVITE_USER_TO_GROUP_ERROR_DEFAULT_R";

	@Override
	public RestInviteUserToGroup getRequest() {
		if(this.request != null && this.request instanceof RestInviteUserToGroup){
			return (RestInviteUserToGroup)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// When data is null, write() adds no entry and only returns the flush result.
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.ErrorResponse data;

	public RESTInviteUserToGroupErrorDefaultR(DataBuffer buffer) throws Exception {
		super(0x20000129,buffer,false);
		this.flagged = true;
		// If the ErrorResponse cannot be built, readData catches the exception and leaves data
		// null.
		readData(buffer);
	}

	private void readData(final DataBuffer buffer) throws Exception {
		try {
			this.data = new app.messages.ErrorResponse(buffer, "data",false);
		} catch (Exception e) {
			// not required explicitly initialized to null
		}
	}

	public void setData(app.messages.ErrorResponse val){
		this.data = val;
	}
	public app.messages.ErrorResponse getData(){
		return this.data;
	}
	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
