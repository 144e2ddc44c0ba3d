package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x1300100A */
public class UpdateTimeStats extends ConfigurableEvent {
	private String stats;

	private void readBody(DataBuffer dbuff) throws Exception {
		// A missing "stats" key leaves the field null.
		stats = dbuff.getStringOrDefault("stats", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);

		// The key is the literal "stats", not a V-numbered key, and readBody must use exactly the
		// same spelling.
		buff.putString("stats", stats);

		return buff.flush();
	}

	public UpdateTimeStats() {
		super(0x1300100A, false);
	}

	public UpdateTimeStats(String stats) {
		super(0x1300100A, false);
		this.stats = stats;
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public UpdateTimeStats(DataBuffer dbuff) throws Exception {
		super(0x1300100A, dbuff, false);
		readBody(dbuff);
	}

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "UPDATE_TIME_STATS";
	}

}
