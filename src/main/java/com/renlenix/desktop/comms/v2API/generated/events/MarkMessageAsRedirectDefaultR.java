/*
 * Redirect reply to a mark-message-as request, holding DatacenterRouting under "data". getRequest
 * ties it to its MarkMessageAsRequest, and write encodes the header plus the optional payload. The
 * buffer constructor decodes both.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MarkMessageAsRedirectDefaultR extends ApiTrackedEvent {

	private DatacenterRouting data;

	
	public MarkMessageAsRedirectDefaultR() {
		
		// This code must match the one passed by the buffer constructor so both paths describe the
		// same event.
		super(536936539, false);
		
	}

	@Override
	public MarkMessageAsRequest getRequest() {

		BaseEvent request = this.request;

		if (request != null && request instanceof MarkMessageAsRequest) {

				return (MarkMessageAsRequest)request;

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

	
	public MarkMessageAsRedirectDefaultR(final DataBuffer buffer) throws Exception {

		super(536936539, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// A failure here is caught and ignored, leaving data null for getData.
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
		
		return "MARK_MESSAGE_AS_REDIRECT_DEFAULT_R";
		
	}
	
	
}
