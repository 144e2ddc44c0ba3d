/*
 * Successful reply to a make-group-admin request that carries no payload. write emits only the
 * header before flushing, and readData reads nothing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MakeGroupAdminOkDefaultR extends ApiTrackedEvent {

	
	
	public MakeGroupAdminOkDefaultR() {
		
		super(536870999, false);
		
	}

	@Override
	public MakeGroupAdminRequest getRequest() {

		BaseEvent request = this.request;

		if (request != null && request instanceof MakeGroupAdminRequest) {

				return (MakeGroupAdminRequest)request;

		}
		else {

			return null;

		}
		
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// Nothing follows the header, so a written event of this type is header only.
		writeHeader(buffer);

		
		return buffer.flush();

	}

	
	public MakeGroupAdminOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536870999, buffer, false);
		readData(buffer);

	}

	/**
	 * Reads nothing from the buffer, as this event has no fields of its own.
	 */
	private void readData(final DataBuffer buffer) throws Exception {

		

	}

	

	

	@Override
	public String getEventName() {
		
		return "MAKE_GROUP_ADMIN_OK_DEFAULT_R";
		
	}
	
	
}
