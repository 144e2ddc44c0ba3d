package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/** 0x110000C2 */
public class BanUserFromGroupResponse extends FlaggedEvent {
	// Response has no elements
	
	private void readBody(final DataBuffer dbuff) throws Exception {
		// Do nothing
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);
		// Nothing is added after the FlaggedEvent part, so the message has no body.
		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public BanUserFromGroupResponse(DataBuffer dbuff) throws Exception {
		// The id and flag must match the empty constructor, so both forms stay one event type.
		super(0x110000C2, dbuff, false);
		readBody(dbuff);
	}

	// Empty constructor for events with no elements
	public BanUserFromGroupResponse() {
		super(0x110000C2, false);
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "BAN_USER_FROM_GROUP_R";
	}

}
