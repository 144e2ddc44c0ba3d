/*
 * Event with code 0x20000128 that carries no payload: readData reads nothing and write() only
 * flushes. getRequest() returns the inherited request only when it is a RestInviteUserToGroup.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTInviteUserToGroupOkDefaultR extends ApiTrackedEvent {
	public RESTInviteUserToGroupOkDefaultR(){
		super(0x20000128,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_INVITE_USER_TO_GROUP_OK_DEFAULT_R";

	@Override
	public RestInviteUserToGroup getRequest() {
		if(this.request != null && this.request instanceof RestInviteUserToGroup){
			return (RestInviteUserToGroup)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// No fields are put, so the result is whatever buffer.flush() returns for this event
		// alone.
		return buffer.flush();
	}

	public RESTInviteUserToGroupOkDefaultR(DataBuffer buffer) throws Exception {
		super(0x20000128,buffer,false);
		this.flagged = true;
		readData(buffer);
	}

	/**
	 * Empty, so the buffer constructor relies entirely on super for its contents.
	 */
	private void readData(final DataBuffer buffer) throws Exception {
	}

	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
