/*
 * Carries a list of strings under V1 and a request id string under V2. readFields and write use
 * those same keys, and the buffer constructor reads them after the parent constructor runs.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class RevokeFileResponse extends FlaggedEvent
{
	/**
	 * Exposed through getAttachmentIds and setAttachmentIds, whose names differ from this field's.
	 */
	private ArrayList<String> removedAttachmentsMD5;
	private String attachmentsRequestId;

	private void readFields(DataBuffer buff) throws Exception
	{
		removedAttachmentsMD5 = buff.getStringList("V1", false);
		attachmentsRequestId = buff.getStringOrDefault("V2", null);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putCollection("V1", removedAttachmentsMD5);
		buff.putString("V2", attachmentsRequestId);

		return buff.flush();
	}

	public RevokeFileResponse(DataBuffer buff) throws Exception
	{
		super(
			285212856,
			buff,
			false
		);

		readFields(buff);
	}

	public RevokeFileResponse() {
		super(
				285212856,
				false
		);
	}

	public String getAttachmentsRequestId() {
		return attachmentsRequestId;
	}


	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> getAttachmentIds()
	{
		return removedAttachmentsMD5;
	}

	public void setAttachmentsRequestId(String attachmentsRequestId) {
		this.attachmentsRequestId = attachmentsRequestId;
	}

	/**
	 * Stores the given reference, which write later sends under V1.
	 */
	public void setAttachmentIds(ArrayList<String> attachments)
	{
		this.removedAttachmentsMD5 = attachments;
	}

	@Override
	public String getEventName()
	{
		return "REVOKE_FILE_R";
	}

}
