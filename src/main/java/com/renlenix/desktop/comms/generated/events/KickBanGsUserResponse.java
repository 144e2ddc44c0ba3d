/*
 * Response event with no fields of its own. It is built either empty or from a buffer, and write
 * puts only the base part before flushing.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class KickBanGsUserResponse extends FlaggedEvent {
	
	public KickBanGsUserResponse() {
		super(285212746, false);
	}
	
	/**
	 * Reads nothing, yet the buffer constructor still calls it after the base constructor has
	 * received the buffer.
	 */
	private void readFields(DataBuffer buff) throws Exception {
		
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		return buff.flush();
	}
	
	public KickBanGsUserResponse(
			DataBuffer buff)
			throws Exception {
		super(285212746, buff, false);
		
		readFields(buff);
	}

	@Override
	public String getEventName() {
		return "KICK_BAN_GS_USER_R";
	}
}
