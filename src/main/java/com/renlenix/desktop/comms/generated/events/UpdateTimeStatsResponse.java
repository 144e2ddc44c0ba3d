package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/** 0x1300100B */
public class UpdateTimeStatsResponse extends FlaggedEvent {
	// Response has no elements
	
	private void readBody(DataBuffer dbuff) throws Exception {
		// Do nothing
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		// There is no body, so the serialized form is exactly what FlaggedEvent writes.
		super.write(buff);
		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public UpdateTimeStatsResponse(DataBuffer dbuff) throws Exception {
		// The id and flag must match the empty constructor, so both forms stay one event type.
		super(0x1300100B, dbuff, false);
		readBody(dbuff);
	}

	// Empty constructor for events with no elements
	public UpdateTimeStatsResponse() {
		super(0x1300100B, false);
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "UPDATE_TIME_STATS_R";
	}

}
