package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/** 0x11000092 */
public class UnfollowAppResponse extends FlaggedEvent {
	private String appSBCode;

	private void readBody(final DataBuffer dbuff) throws Exception {
		// V1 carries the app code, and if it is missing the field stays null.
		appSBCode = dbuff.getStringOrDefault("V1", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putString("V1", appSBCode);

		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public UnfollowAppResponse(DataBuffer dbuff) throws Exception {
		super(0x11000092, dbuff, false);
		readBody(dbuff);
	}

	// Empty constructor
	public UnfollowAppResponse() {
		super(0x11000092, false);
	}

	/**
	 * The getter and setter spell it SbCode while the field spells it SBCode; both reach the same
	 * field.
	 */
	public String getAppSbCode() {
		return appSBCode;
	}

	public void setAppSbCode(String appSBCode) {
		this.appSBCode = appSBCode;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "UNFOLLOW_APP_R";
	}

}
