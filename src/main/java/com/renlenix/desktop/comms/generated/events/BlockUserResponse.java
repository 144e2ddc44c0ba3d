/*
 * Response event with no fields of its own. It is built either empty or from a buffer, and write
 * puts only the base part before flushing.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class BlockUserResponse extends FlaggedEvent {
	
	public BlockUserResponse() {
		super(285212678, false);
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
	
	public BlockUserResponse(
			DataBuffer buff)
			throws Exception {
		super(285212678, buff, false);
		
		readFields(buff);
	}

	@Override
	public String getEventName() {
		return "BLOCK_USER_R";
	}
}
