/*
 * Response with no fields of its own. Both constructors pass the same fixed code and a false flag
 * to FlaggedEvent, and write sends only the base fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to SetUserSettings request.
 */
public class SetUserSettingsResponse extends FlaggedEvent {

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		return buffer.flush();
	}

	public SetUserSettingsResponse(){
		super(285212768, false);
	}

	public SetUserSettingsResponse(final DataBuffer obf) throws Exception{
		super(285212768, obf, false);
		// readFields reads nothing, so this class adds no state to what the base constructor takes
		// from the buffer.
		readFields(obf);
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "SET_USER_SETTINGS_R";
	}

}
