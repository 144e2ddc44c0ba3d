package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x1300100E */
public class WakeUpToken extends ConfigurableEvent {
	private String token;

	private void readBody(DataBuffer dbuff) throws Exception {
		// A missing "token" key leaves the field null.
		token = dbuff.getStringOrDefault("token", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);

		// This key and the one in readBody must match exactly, or a round trip loses the token.
		buff.putString("token", token);

		return buff.flush();
	}

	public WakeUpToken() {
		super(0x1300100E, false);
	}

	/**
	 * Uses the same id and flag as the other constructors; only the token is set here.
	 */
	public WakeUpToken(String token) {
		super(0x1300100E, false);

		this.token = token;
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public WakeUpToken(DataBuffer dbuff) throws Exception {
		super(0x1300100E, dbuff, false);
		readBody(dbuff);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "WAKE_UP_TOKEN";
	}

}
