/*
 * Carries one group message as six values, each written under its own key, and readFields restores
 * the same six. The list of AttachmentRecord objects is held only in memory and is neither written
 * nor read. The constructors pass the type code with false to the parent, and buildUrl supplies
 * the endpoint.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

public class SendGroupMessageRequest extends ConfigurableEvent
{
	private String sbCode;
	private String msgText;
	private String msgType;
	/**
	 * Sent and read under the key "msgUniqueId" rather than the field name.
	 */
	private String uniqueId;
	/**
	 * Set only by the full constructor or by setAttachments, so an instance built from a buffer
	 * leaves it null.
	 */
	private ArrayList<AttachmentRecord> attachments;
	/**
	 * Travels under the key "attachments", which belongs to this id list and not to the
	 * attachments field.
	 */
	private ArrayList<String> attachmentIds;
	/**
	 * A missing msgDate reads as 0 through the default.
	 */
	private long msgDate;

	private void readFields(DataBuffer buff) throws Exception
	{
		// The key is "SBCode" in upper case, the same one write uses.
		sbCode = buff.getStringOrDefault("SBCode", null);
		msgText = buff.getStringOrDefault("msgText", null);
		msgType = buff.getStringOrDefault("msgType", null);
		uniqueId = buff.getStringOrDefault("msgUniqueId", null);
		attachmentIds = buff.getStringList("attachments", false);
		msgDate = buff.getLongOrDefault("msgDate", 0L);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("SBCode", sbCode);
		buff.putString("msgText", msgText);
		buff.putString("msgType", msgType);
		buff.putString("msgUniqueId", uniqueId);
		buff.putCollection("attachments", attachmentIds);
		buff.putLong("msgDate", msgDate);

		return buff.flush();
	}

	/**
	 * Keeps the caller's list references, so later edits to those lists change what write sends.
	 */
	public SendGroupMessageRequest(String sbCode, String msgText, String msgType, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate)
	{
		super(
			285212737,
			false
		);

		this.sbCode = sbCode;
		this.msgText = msgText;
		this.msgType = msgType;
		this.uniqueId = uniqueId;
		this.attachments = attachments;
		this.attachmentIds = attachmentIds;
		this.msgDate = msgDate;
	}

	public SendGroupMessageRequest(DataBuffer buff) throws Exception
	{
		super(
			285212737,
			buff,
			false
		);

		readFields(buff);
	}

	public SendGroupMessageRequest() {
		super(
				285212737,
				false
		);
	}

	public ArrayList<String> getAttachmentIds() {
		return attachmentIds;
	}

	public ArrayList<AttachmentRecord> getAttachments() {
		return attachments;
	}

	public long getMsgDate() {
		return msgDate;
	}

	public String getMsgText() {
		return msgText;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getSbCode() {
		return sbCode;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setAttachmentIds(ArrayList<String> attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	public void setAttachments(ArrayList<AttachmentRecord> attachments) {
		this.attachments = attachments;
	}

	public void setMsgDate(long msgDate) {
		this.msgDate = msgDate;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	public String getEventName()
	{
		return "SEND_MESSAGE_TO_GROUP_SPOT";
	}

    @Override
	public String buildUrl(String base)
    {
        return base + "/commands/sendGSMsg.php";
    }

}
