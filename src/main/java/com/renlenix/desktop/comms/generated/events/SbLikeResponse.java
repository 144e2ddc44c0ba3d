package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/** 0x11000062 */
public class SbLikeResponse extends FlaggedEvent {
	private int likes;

	private void readBody(final DataBuffer dbuff) throws Exception {
		// A missing V1 reads as 0 likes, which cannot be told apart from a real count of zero.
		likes = dbuff.getIntOrDefault("V1", 0);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);

		// V1 is always written, so a read-back event sees the stored count, including 0.
		buff.putInt("V1", likes);

		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public SbLikeResponse(DataBuffer dbuff) throws Exception {
		super(0x11000062, dbuff, false);
		readBody(dbuff);
	}

	// Empty constructor
	public SbLikeResponse() {
		super(0x11000062, false);
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "SB_LIKE_R";
	}

}
