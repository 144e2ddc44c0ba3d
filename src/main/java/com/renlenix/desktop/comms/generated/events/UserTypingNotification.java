/*
 * Carries four strings under keys V1 to V4, and readFields and write use the same key for each
 * field, with write adding the parent's part first. An instance can be built from a buffer, from
 * all four values or empty, and each constructor passes the same type code.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Extends ClientEvent, whose constructors here take only the type code and optionally the buffer,
 * with no boolean flag.
 */
public class UserTypingNotification extends ClientEvent
{
	private String chatSBCode;
	private String fromUserSBCode;
	private String fromUserName;
	private String fromUserLastname;

	private void readFields(DataBuffer buff) throws Exception
	{
		chatSBCode = buff.getStringOrDefault("V1", null);
		fromUserSBCode = buff.getStringOrDefault("V2", null);
		fromUserName = buff.getStringOrDefault("V3", null);
		fromUserLastname = buff.getStringOrDefault("V4", null);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("V1", chatSBCode);
		buff.putString("V2", fromUserSBCode);
		buff.putString("V3", fromUserName);
		buff.putString("V4", fromUserLastname);

		return buff.flush();
	}

	/**
	 * The parent constructor runs with the buffer before readFields, so a missing key leaves its
	 * field null.
	 */
	public UserTypingNotification(DataBuffer buff) throws Exception
	{
		super(385875992, buff);

		readFields(buff);
	}

	/**
	 * Arguments are assigned in the same order as the V1 to V4 keys they are later written under.
	 */
	public UserTypingNotification(String chatSBCode, String fromUserSBCode, String fromUserName, String fromUserLastname ) {
		super(
				385875992
		);

		this.chatSBCode = chatSBCode;
		this.fromUserSBCode = fromUserSBCode;
		this.fromUserName = fromUserName;
		this.fromUserLastname = fromUserLastname;
	}

	public UserTypingNotification() {
		super(
				385875992
		);
	}

	public String getChatSBCode() {
		return chatSBCode;
	}

	public String getFromUserLastname() {
		return fromUserLastname;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getFromUserSBCode() {
		return fromUserSBCode;
	}

	public void setChatSBCode(String chatSBCode) {
		this.chatSBCode = chatSBCode;
	}

	public void setFromUserLastname(String fromUserLastname) {
		this.fromUserLastname = fromUserLastname;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setFromUserSBCode(String fromUserSBCode) {
		this.fromUserSBCode = fromUserSBCode;
	}

	@Override
	public String getEventName()
	{
		return "USER_TYPING_NOTIFICATION";
	}

}
