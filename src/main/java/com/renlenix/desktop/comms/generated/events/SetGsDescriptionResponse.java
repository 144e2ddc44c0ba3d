/*
 * Response event under CODE, named SET_GS_DESCRIPTION_R, with no fields of its own. The buffer
 * constructor and write only handle the base part, and write returns the flush result.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class SetGsDescriptionResponse extends FlaggedEvent {

	public static final int CODE = 285212760;

	public SetGsDescriptionResponse() {
		super(CODE, false);
	}

	public SetGsDescriptionResponse(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(final DataBuffer in) throws Exception {
	}

	@Override
	public int write(final DataBuffer out) throws Exception {
		super.write(out);
		return out.flush();
	}

	@Override
	public String getEventName() {
		return "SET_GS_DESCRIPTION_R";
	}

}
