/*
 * Request carrying one message id under the key messageId, read after the base part in the buffer
 * constructor and written after it in write. buildUrl points the request at a fixed command path
 * under the given base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetMessageAuditRequest extends ConfigurableEvent {

	public static final int CODE = 285212889;

	private String messageId;

	public GetMessageAuditRequest() {
		super(CODE, false);
	}

	public GetMessageAuditRequest(String messageId) {
		super(CODE, false);
		this.messageId = messageId;
	}

	public GetMessageAuditRequest(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(DataBuffer in) throws Exception {
		// null is the default passed here, and the key must match the one write uses.
		messageId = in.getStringOrDefault("messageId", null);
	}

	@Override
	public int write(DataBuffer out) throws Exception {
		super.write(out);
		out.putString("messageId", messageId);
		return out.flush();
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Override
	public String getEventName() {
		return "GET_MESSAGE_AUDIT";
	}

	@Override
	public String buildUrl(String baseURL) {
		// The base is joined as is, so a base with a trailing slash gives a double slash before
		// commands.
		return baseURL + "/commands/getSBMessageAudit.php";
	}

}
