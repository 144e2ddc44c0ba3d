package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x11000005 */
public class BlockUser extends ConfigurableEvent {
	private String sBCode;

	private void readBody(DataBuffer dbuff) throws Exception {
		// The key is "SBCode" with a capital S while the field starts lower-case; a mismatch in
		// either place loses the code.
		sBCode = dbuff.getStringOrDefault("SBCode", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putString("SBCode", sBCode);

		return buff.flush();
	}

	public BlockUser() {
		super(0x11000005, false);
	}

	public BlockUser(String sBCode) {
		super(0x11000005, false);
		this.sBCode = sBCode;
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public BlockUser(DataBuffer dbuff) throws Exception {
		super(0x11000005, dbuff, false);
		readBody(dbuff);
	}

	public String getSBCode() {
		return sBCode;
	}

	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "BLOCK_USER";
	}

	@Override
	public String buildUrl(String commandsPageUrl) {
		// The base must not end in '/', or the path gets a doubled slash.
		return commandsPageUrl + "/commands/blockUser.php";
	}
}
