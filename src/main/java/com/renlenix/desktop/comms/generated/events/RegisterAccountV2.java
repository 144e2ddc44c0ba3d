package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x11000051 */
public class RegisterAccountV2 extends ConfigurableEvent {
	private String regSequence;

	private void readBody(DataBuffer dbuff) throws Exception {
		regSequence = dbuff.getStringOrDefault("regSequence", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putString("regSequence", regSequence);

		return buff.flush();
	}

	public RegisterAccountV2() {
		// All three constructors pass true, unlike most configurable events here, and they must
		// stay matching.
		super(0x11000051, true);
	}

	public RegisterAccountV2(String regSequence) {
		super(0x11000051, true);
		this.regSequence = regSequence;
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public RegisterAccountV2(DataBuffer dbuff) throws Exception {
		super(0x11000051, dbuff, true);
		readBody(dbuff);
	}

	public String getRegSequence() {
		return regSequence;
	}

	public void setRegSequence(String regSequence) {
		this.regSequence = regSequence;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "REGISTER_ACCOUNT_V2";
	}

	@Override
	public String buildUrl(String commandsPageUrl) {
		// A fixed path is appended, so the base must not end in '/'. For example, "base/" gives
		// "base//commands/registerAccount.php".
		return commandsPageUrl + "/commands/registerAccount.php";
	}
}
