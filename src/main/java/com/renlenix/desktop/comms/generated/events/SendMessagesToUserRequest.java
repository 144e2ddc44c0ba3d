package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

/**
 * A request to send a unicast message to another user.
 */
public class SendMessagesToUserRequest extends ConfigurableEvent {

//	========== Members ============

	//Field sbCode
	private String sbCode;
	//Field msgText
	private String msgText;
	//Field msgUniqueId
	private String msgUniqueId;
	//Field attachments
	private ArrayList<AttachmentRecord> attachments;
	//Field attachmentIds
	private ArrayList<String> attachmentIds;
	//Field msgDate
	private long msgDate;

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field sbCode
		sbCode = obf.getStringOrDefault("SBCode", null);
		//Read field msgText
		msgText = obf.getStringOrDefault("msgText", null);
		//Read field msgUniqueId
		msgUniqueId = obf.getStringOrDefault("msgUniqueId", null);
		//Read field attachments
		attachmentIds = obf.getStringList("attachments", false);
		//Read field msgDate
		msgDate = obf.getLongOrDefault("msgDate", 0L);
	}

	/**
	 * Keys are literal names rather than V constants, and "SBCode" differs in case from the field;
	 * readFields must use the same strings. Only attachmentIds are sent under "attachments". The
	 * attachments records are neither written nor read and live only in this object.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field sbCode
		buffer.putString("SBCode", sbCode);
		//Write field msgText
		buffer.putString("msgText", msgText);
		//Write field msgUniqueId
		buffer.putString("msgUniqueId", msgUniqueId);
		//Write field attachments
		buffer.putCollection("attachments", attachmentIds);
		//Write field msgDate
		buffer.putLong("msgDate", msgDate);
		return buffer.flush();
	}

	public SendMessagesToUserRequest(){
		super(285212697, false);
	}

	/**
	 * Absent string keys read as null, and a missing msgDate reads as 0.
	 */
	public SendMessagesToUserRequest(final DataBuffer obf) throws Exception{
		super(285212697, obf, false);
		readFields(obf);
	}

	/**
	 * The uniqueId argument is stored as msgUniqueId. Both lists are kept as the given references,
	 * not copied.
	 */
	public SendMessagesToUserRequest(
		String sbCode,
		String msgText,
		String uniqueId,
		ArrayList<AttachmentRecord> attachments,
		ArrayList<String> attachmentIds,
		long msgDate){
		super(285212697, false);
		//initialize fields
		this.sbCode = sbCode;
		this.msgText = msgText;
		this.msgUniqueId = uniqueId;
		this.attachments = attachments;
		this.attachmentIds = attachmentIds;
		this.msgDate = msgDate;
	}

//	========== Getters ============

	//Getters for attachmentIds
	public ArrayList<String> getAttachmentIds(){
		return attachmentIds;
	}

	//Getters for attachments
	public ArrayList<AttachmentRecord> getAttachments(){
		return attachments;
	}

	//Getters for msgDate
	public long getMsgDate(){
		return msgDate;
	}

	//Getters for msgText
	public String getMsgText(){
		return msgText;
	}

	//Getters for sbCode
	public String getSbCode(){
		return sbCode;
	}

	//Getters for msgUniqueId
	public String getMsgUniqueId(){
		return msgUniqueId;
	}

//	========== Setters ============

	//Setters for attachmentIds
	public void setAttachmentIds(ArrayList<String> attachmentIds){
		this.attachmentIds = attachmentIds;
	}

	//Setters for attachments
	public void setAttachments(ArrayList<AttachmentRecord> attachments){
		this.attachments = attachments;
	}

	//Setters for msgDate
	public void setMsgDate(long msgDate){
		this.msgDate = msgDate;
	}

	//Setters for msgText
	public void setMsgText(String msgText){
		this.msgText = msgText;
	}

	//Setters for sbCode
	public void setSbCode(String sbCode){
		this.sbCode = sbCode;
	}

	//Setters for msgUniqueId
	public void setMsgUniqueId(String uniqueId){
		this.msgUniqueId = uniqueId;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "SEND_MESSAGES_TO_USER";
	}

	@Override
	public String buildUrl(final String baseUrl){
		// Plain concatenation onto baseUrl; the result is baseUrl followed by
		// /commands/sendUnicastMsg.php.
		return baseUrl + "/commands/sendUnicastMsg.php";
	}
}
