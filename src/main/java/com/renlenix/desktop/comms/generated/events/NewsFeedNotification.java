package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x17000010 */
public class NewsFeedNotification extends ClientEvent {
	private String timestamp;
	private String sBCode;

	private void readBody(DataBuffer dbuff) throws Exception {
		// V1 holds the timestamp as a string, and getTimeStamp parses it on each call.
		timestamp = dbuff.getStringOrDefault("V1", null);
		sBCode = dbuff.getStringOrDefault("V2", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putString("V1", timestamp);
		buff.putString("V2", sBCode);

		return buff.flush();
	}

	public NewsFeedNotification() {
		super(0x17000010);
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public NewsFeedNotification(DataBuffer dbuff) throws Exception {
		super(0x17000010, dbuff);
		readBody(dbuff);
	}

	public NewsFeedNotification(String timestamp, String sBCode) {
		super(0x17000010);
		this.timestamp = timestamp;
		this.sBCode = sBCode;
	}

	public String getSBCode() {
		return sBCode;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/** The timestamp as a number, or 0 when it cannot be parsed. */
	public long getTimeStamp() {
		try {
			// Long.valueOf throws NumberFormatException for null, non-digits or values beyond
			// Long.MAX_VALUE, so all of these give 0. For example, "1234" gives 1234 and "12a"
			// gives 0.
			return Long.valueOf(getTimestamp());
		} catch (NumberFormatException nfe) {
			return 0L;
		}
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "NEWS_FEED_NOTIFICATION";
	}

}
