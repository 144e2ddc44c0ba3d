package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/** 0x11000049 */
public class KickBanGsUser extends ConfigurableEvent {
	private String gSSBCode;
	private String userSBCode;

	private void readBody(DataBuffer dbuff) throws Exception {
		// The keys are case-exact: "GSSBCode" and "userSBCode", which differ in case from the
		// getter names.
		gSSBCode = dbuff.getStringOrDefault("GSSBCode", null);
		userSBCode = dbuff.getStringOrDefault("userSBCode", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putString("GSSBCode", gSSBCode);
		buff.putString("userSBCode", userSBCode);

		return buff.flush();
	}

	public KickBanGsUser() {
		super(0x11000049, false);
	}

	/**
	 * The second argument fills userSBCode; the parameter spelling differs only in case.
	 */
	public KickBanGsUser(String gSSBCode, String userSbCode) {
		super(0x11000049, false);
		this.gSSBCode = gSSBCode;
		this.userSBCode = userSbCode;
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public KickBanGsUser(DataBuffer dbuff) throws Exception {
		super(0x11000049, dbuff, false);
		readBody(dbuff);
	}

	public String getGSSBCode() {
		return gSSBCode;
	}

	public String getUserSbCode() {
		return userSBCode;
	}

	public void setGSSBCode(String gSSBCode) {
		this.gSSBCode = gSSBCode;
	}

	public void setUserSbCode(String userSbCode) {
		this.userSBCode = userSbCode;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "KICK_BAN_GS_USER";
	}

	@Override
	public String buildUrl(String commandsPageUrl) {
		// A fixed path is appended to the base, which must not end in '/'.
		return commandsPageUrl + "/commands/GSKickBan.php";
	}
}
