/*
 * Client event carrying a message id and a chat code. The buffer constructor reads both from keys
 * V1 and V2, and write puts them back under the same keys after the base class's fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class DeletedMessageNotification extends ClientEvent {

	private String chatSBCode;
	private String messageId;

	/**
	 * Keys must match write: V1 is the message id and V2 the chat code, each read with null as the
	 * fallback.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.messageId = buffer.getStringOrDefault("V1", null);
		this.chatSBCode = buffer.getStringOrDefault("V2", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// The base class writes its part first, then the two fields follow, and flush's result is
		// returned.
		super.write(buffer);
		buffer.putString("V1", messageId); //message id
		buffer.putString("V2", chatSBCode);
		return buffer.flush();
	}

	public DeletedMessageNotification() {
		super(385875991);
	}

	public DeletedMessageNotification(final DataBuffer buffer) throws Exception {
		super(385875991, buffer);
		readFields(buffer);
	}

	public DeletedMessageNotification(final String messageId, final String chatSBCode) {
		// Runs the no-argument constructor first so the event id is set before the two fields are
		// assigned.
		this();
		this.messageId = messageId;
		this.chatSBCode = chatSBCode;
	}

	public String getChatSBCode() {
		return this.chatSBCode;
	}

	public String getMessageId() {
		return this.messageId;
	}

	public void setChatSBCode(final String chatSBCode) {
		this.chatSBCode = chatSBCode;
	}

	public void setMessageId(final String messageId) {
		this.messageId = messageId;
	}

	@Override
	public String getEventName() {
		return "DELETED_MESSAGE_NOTIFICATION";
	}

}
