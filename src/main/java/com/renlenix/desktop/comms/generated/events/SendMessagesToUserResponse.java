/*
 * Holds the reply to a send-messages request and moves it to and from a DataBuffer, with the base
 * FlaggedEvent handling the shared header and this class handling the body keys V1 to V4. The
 * DataBuffer constructor reads the header, then readBody fills the fields; write emits the header,
 * then the same four keys.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/** 0x1100001A */
public class SendMessagesToUserResponse extends FlaggedEvent {
	private boolean hadAttachments;
	private boolean messageDelivered;
	private String messageId;
	private String msgDate;
	private String uniqueId;

	/**
	 * Absent keys fall back to null for the strings and false for the delivered flag, so a sparse
	 * reply still builds.
	 */
	private void readBody(final DataBuffer dbuff) throws Exception {
		msgDate = dbuff.getStringOrDefault("V1", null);
		messageId = dbuff.getStringOrDefault("V2", null);
		messageDelivered = dbuff.getBooleanOrDefault("V3", false);
		uniqueId = dbuff.getStringOrDefault("V4", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		// The header goes out first; the four body keys must keep the same names readBody expects
		// so a written message reads back.
		super.write(buff);

		buff.putString("V1", msgDate);
		buff.putString("V2", messageId);
		buff.putBoolean("V3", messageDelivered);
		buff.putString("V4", uniqueId);

		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public SendMessagesToUserResponse(DataBuffer dbuff) throws Exception {
		// The super call consumes the header before readBody reads the body keys.
		super(0x1100001A, dbuff, false);
		readBody(dbuff);
	}

	// Empty constructor
	public SendMessagesToUserResponse() {
		super(0x1100001A, false);
	}

	public boolean isHadAttachments() {
		return hadAttachments;
	}

	public boolean isMessageDelivered() {
		return messageDelivered;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMsgDate() {
		return msgDate;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setHadAttachments(boolean hadAttachments) {
		this.hadAttachments = hadAttachments;
	}

	public void setMessageDelivered(boolean messageDelivered) {
		this.messageDelivered = messageDelivered;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "SEND_MESSAGES_TO_USER_R";
	}

}
