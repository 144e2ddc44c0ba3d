/*
 * Event named "NOTIFICATION_RELY" that holds the fields of a message notification: session token,
 * sender and recipient codes, message id and type, user email, unique id and date. It has no
 * buildUrl override. It is built from arguments or from a DataBuffer, and write emits the base
 * part and then the eight keyed values before flushing.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class CreateGroupReply extends ConfigurableEvent {

	private String sessionToken;
	private String fromSBCode;
	private String toSBCode;
	private String messageId;
	/**
	 * Numeric message type, read with 0 as the fallback when the key is absent.
	 */
	private int messageType;
	private String userEmail;
	private String uniqueId;
	/**
	 * The date is kept as a string and passed through unchanged; nothing here parses it or checks
	 * its format.
	 */
	private String messageDate;

	public CreateGroupReply() {
		super(318771212, false);
	}
	
	/**
	 * Reads the eight keys that write puts, giving null for each absent string key.
	 */
	private void readFields(DataBuffer buff) throws Exception {
		
		sessionToken = buff.getStringOrDefault("sessionToken", null);
		fromSBCode = buff.getStringOrDefault("fromSBCode", null);
		toSBCode = buff.getStringOrDefault("toSBCode", null);
		messageId = buff.getStringOrDefault("messageId", null);
		messageType = buff.getIntOrDefault("messageType", 0);
		userEmail = buff.getStringOrDefault("userEmail", null);
		uniqueId = buff.getStringOrDefault("uniqueId", null);
		messageDate = buff.getStringOrDefault("messageDate", null);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		// Base fields come first, then the same eight keys readFields expects. Renaming a key on
		// only one side would stop that field from being read back.
		super.write(buff);
		
		buff.putString("sessionToken", sessionToken);
		buff.putString("fromSBCode", fromSBCode);
		buff.putString("toSBCode", toSBCode);
		buff.putString("messageId", messageId);
		buff.putInt("messageType", messageType);
		buff.putString("userEmail", userEmail);
		buff.putString("uniqueId", uniqueId);
		buff.putString("messageDate", messageDate);
		
		return buff.flush();
	}
	
	/**
	 * Assigns all eight fields directly, and none of them is checked for null.
	 */
	public CreateGroupReply(String sessionToken,
			String fromSBCode, String toSBCode, String messageId,
			int messageType, String userEmail, String uniqueId,
			String messageDate) {
		super(318771212, false);
		this.sessionToken = sessionToken;
		this.fromSBCode = fromSBCode;
		this.toSBCode = toSBCode;
		this.messageId = messageId;
		this.messageType = messageType;
		this.userEmail = userEmail;
		this.uniqueId = uniqueId;
		this.messageDate = messageDate;
	}
	
	public CreateGroupReply(
			DataBuffer buff)
			throws Exception {
		// The buffer goes to the base constructor before readFields runs, so the base part is
		// handled first.
		super(318771212, buff, false);
		
		readFields(buff);
	}

	public String getFromSBCode() {
		return fromSBCode;
	}
	
	public String getMessageDate() {
		return messageDate;
	}
	
	public String getMessageId() {
		return messageId;
	}
	
	public String getSessionToken() {
		return sessionToken;
	}
	
	public String getToSBCode() {
		return toSBCode;
	}
	
	public String getUniqueId() {
		return uniqueId;
	}
	
	public int getMessageType() {
		return messageType;
	}
	
	public String getUserEmail() {
		return userEmail;
	}
	
	public void setFromSBCode(String fromSBCode) {
		this.fromSBCode = fromSBCode;
	}
	
	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	public void setToSBCode(String toSBCode) {
		this.toSBCode = toSBCode;
	}
	
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	
	@Override
	public String getEventName() {
		return "NOTIFICATION_RELY";
	}
}
