/*
 * Redirect reply for a make-group-admin request, holding DatacenterRouting under "data". The
 * default constructor plus setData prepares an outgoing event for write. The buffer constructor
 * decodes an incoming one, with readData filling data afterward.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MakeGroupAdminRedirectDefaultR extends ApiTrackedEvent {

	private DatacenterRouting data;

	
	public MakeGroupAdminRedirectDefaultR() {
		
		super(536936536, false);
		
	}

	@Override
	public MakeGroupAdminRequest getRequest() {

		BaseEvent request = this.request;

		// A request of any other type, or no request, gives null rather than a cast failure.
		if (request != null && request instanceof MakeGroupAdminRequest) {

				return (MakeGroupAdminRequest)request;

		}
		else {

			return null;

		}
		
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {

		writeHeader(buffer);

		DatacenterRouting data = this.data;

		if (data != null) {

			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public MakeGroupAdminRedirectDefaultR(final DataBuffer buffer) throws Exception {

		super(536936536, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// If this constructor throws, the exception is dropped and data stays null.
			data = new DatacenterRouting(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(DatacenterRouting data) {

		this.data = data;

	}

	public DatacenterRouting getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "MAKE_GROUP_ADMIN_REDIRECT_DEFAULT_R";
		
	}
	
	
}
