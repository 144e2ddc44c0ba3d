/*
 * Represents a redirect reply to a list-group-members request, whose optional DatacenterRouting
 * payload is read from and written to the "data" key of a DataBuffer. getRequest narrows the
 * inherited request to RestListGroupMembersRequest. The two constructors split building an
 * outgoing event from parsing an incoming one.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTListGroupMembersRedirectDefaultR extends ApiTrackedEvent {

	private app.messages.DatacenterRouting data;

	public RESTListGroupMembersRedirectDefaultR() {
		super(536936754, false);
		flagged = true;

	}

	@Override
	public RestListGroupMembersRequest getRequest() {
		if (request != null && request instanceof RestListGroupMembersRequest)
			return (RestListGroupMembersRequest) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			// The routing goes in as a map under the same key that readData looks up.
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTListGroupMembersRedirectDefaultR(final DataBuffer dataBuffer) throws Exception {
		// Same code as in the no-argument constructor; the two must stay in step.
		super(536936754, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			data = new app.messages.DatacenterRouting(dataBuffer, "data", false);
		} catch (Exception except) {
			// missing or unreadable data is left null
		}

	}

	public void setData(app.messages.DatacenterRouting data) {
		this.data = data;
	}

	public app.messages.DatacenterRouting getData() {
		return this.data;
	}

	@Override
	public String getEventName() {
		return "REST_LIST_GROUP_MEMBERS_REDIRECT_DEFAULT_R";
	}


}
