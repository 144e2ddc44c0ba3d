/*
 * Carries a list of attachment MD5 strings and a request id as a configurable event. It can be
 * built from values, read from a DataBuffer, or written back to one, and buildUrl adds a fixed
 * command path to the given base. Reading and writing use the same two keys, so a value stored by
 * write is what readFields picks up again.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class AddItemsToCloud extends ConfigurableEvent {

	private ArrayList<String> attachmentsMD5;

	private String attachmentsRequestId;

	public AddItemsToCloud() {
		super(285212847, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		// An absent request id comes back as null, so callers of the getter must allow for it.
		attachmentsMD5 = buffer.getStringList("attachmentsMD5", false);

		attachmentsRequestId = buffer.getStringOrDefault("attachmentsRequestId",
				null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// The parent's fields are written before this event's own keys, and flush's return value
		// is handed back as the result.
		super.write(buffer);
		buffer.putCollection("attachmentsMD5", attachmentsMD5);
		buffer.putString("attachmentsRequestId", attachmentsRequestId);
		return buffer.flush();

	}

	public AddItemsToCloud(final ArrayList<String> attachmentsMD5,
			final String attachmentsRequestId) {
		super(285212847, false);
		this.attachmentsMD5 = attachmentsMD5;
		this.attachmentsRequestId = attachmentsRequestId;
	}

	public AddItemsToCloud(final DataBuffer buffer) throws Exception {
		// The parent consumes its part of the buffer first, and then readFields fills the two
		// fields.
		super(285212847, buffer, false);
		readFields(buffer);
	}

	public ArrayList<String> getAttachmentsMD5() {
		return attachmentsMD5;
	}

	public String getAttachmentsRequestId() {
		return attachmentsRequestId;
	}

	public void setAttachmentsMD5(final ArrayList<String> attachmentsMD5) {
		this.attachmentsMD5 = attachmentsMD5;
	}

	public void setAttachmentsRequestId(final String attachmentsRequestId) {
		this.attachmentsRequestId = attachmentsRequestId;
	}

	@Override
	public String getEventName() {

		return "ADD_ITEMS_TO_CLOUD";

	}

	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/addItemsToCloud.php";
	}
}
