/*
 * Response event with no fields of its own: write emits only what FlaggedEvent writes and then
 * flushes, and the parsing constructor leaves all reading of the buffer to the superclass.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class CheckLicenseStatusResponse extends FlaggedEvent {

	public CheckLicenseStatusResponse() {
		// Both constructors pass the same id and true flag, so built and parsed instances identify
		// as the same event.
		super(285212892, true);
	}

	@Override
	public int write(final DataBuffer data) throws Exception {
		super.write(data);
		return data.flush();
	}

	public CheckLicenseStatusResponse(DataBuffer data) throws Exception {
		super(285212892, data, true);
		readFields(data);
	}

	/**
	 * Empty because the event has nothing to read beyond the inherited data.
	 */
	private void readFields(final DataBuffer data) throws Exception {
	}



	@Override
	public String getEventName() {
		return "CHECK_LICENSE_STATUS_R";
	}

}
