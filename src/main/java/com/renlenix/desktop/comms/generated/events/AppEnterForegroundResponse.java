/*
 * Response event under CODE, named CLIENT_APP_DID_ENTER_FOREGROUND_R, with no fields of its own,
 * so the buffer constructor and write only defer to the base and then flush.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class AppEnterForegroundResponse extends FlaggedEvent {

	public static final int CODE = 285212852;

	public AppEnterForegroundResponse() {
		super(CODE, false);
	}

	public AppEnterForegroundResponse(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	/**
	 * Kept empty because the event has no fields beyond the base part.
	 */
	private void readFields(final DataBuffer in) throws Exception {
	}

	@Override
	public int write(final DataBuffer out) throws Exception {
		super.write(out);
		return out.flush();
	}

	@Override
	public String getEventName() {
		return "CLIENT_APP_DID_ENTER_FOREGROUND_R";
	}

}
