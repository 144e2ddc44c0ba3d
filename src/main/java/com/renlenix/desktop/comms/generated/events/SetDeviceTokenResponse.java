/*
 * Response event with no fields of its own: write adds nothing after the FlaggedEvent data before
 * flushing, and parsing is left to the superclass.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class SetDeviceTokenResponse extends FlaggedEvent {

	public SetDeviceTokenResponse() {
		// Both constructors pass the same id and false flag.
		super(285212786, false);
	}

	@Override
	public int write(final DataBuffer data) throws Exception {
		super.write(data);
		return data.flush();
	}

	public SetDeviceTokenResponse(DataBuffer data) throws Exception {
		super(285212786, data, false);
		readFields(data);
	}

	/**
	 * Empty because nothing beyond the inherited data is carried.
	 */
	private void readFields(final DataBuffer data) throws Exception {
	}



	@Override
	public String getEventName() {
		return "SET_DEVICE_TOKEN_R";
	}

}
