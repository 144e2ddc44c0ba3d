/*
 * A response to account registration with no fields of its own. Both constructors pass true as the
 * second superclass argument, where most responses here pass false, and the two must stay in step.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to the account registration request
 */ 
public class RegisterAccountV3Response extends FlaggedEvent {
/* Event methods */
	public RegisterAccountV3Response() {
		super(285212854, true);
	}
	/**
	 * Empty because the event carries nothing beyond the superclass fields.
	 */
	private void readFields(DataBuffer buff) throws Exception {
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		return buff.flush();
	}
	public RegisterAccountV3Response(DataBuffer buff) throws Exception {
		super(285212854, buff, true);
		readFields(buff);
	}

/* Event info */
	@Override
	public String getEventName() {
		return "REGISTER_ACCOUNT_V3_R";
	}

	
}
