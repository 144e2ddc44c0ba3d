package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to an update status request.
 */
public class UpdateStatusResponse extends FlaggedEvent {

//	========== Static Fields ============

	//Field updatedContactsNum
	public static final String V1 = "V1";
	//Field messageId
	public static final String V2 = "V2";
	//Field messageDate
	public static final String V3 = "V3";
	//Field uniqueId
	public static final String V4 = "V4";

//	========== Members ============

	//Field updatedContactsNum
	private String updatedContactsNum;
	//Field messageId
	private String messageId;
	//Field messageDate
	private String messageDate;
	//Field uniqueId
	private String uniqueId;
	//Field hadAttachments
	private boolean hadAttachments;

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field updatedContactsNum
		updatedContactsNum = obf.getStringOrDefault(V1, null);
		//Read field messageId
		messageId = obf.getStringOrDefault(V2, null);
		//Read field messageDate
		messageDate = obf.getStringOrDefault(V3, null);
		//Read field uniqueId
		uniqueId = obf.getStringOrDefault(V4, null);
	}

	/**
	 * All four fields travel as strings, including updatedContactsNum and messageDate, so callers
	 * must parse them. hadAttachments is neither written nor read: it is false after parsing and
	 * holds only what setHadAttachments puts there.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field updatedContactsNum
		buffer.putString(V1, updatedContactsNum);
		//Write field messageId
		buffer.putString(V2, messageId);
		//Write field messageDate
		buffer.putString(V3, messageDate);
		//Write field uniqueId
		buffer.putString(V4, uniqueId);
		return buffer.flush();
	}

	public UpdateStatusResponse(){
		super(285212724, false);
	}

	/**
	 * Absent keys read as null for all four string fields.
	 */
	public UpdateStatusResponse(final DataBuffer obf) throws Exception{
		super(285212724, obf, false);
		readFields(obf);
	}

//	========== Getters ============

	//Getters for hadAttachments
	public boolean getHadAttachments(){
		return hadAttachments;
	}

	//Getters for messageDate
	public String getMessageDate(){
		return messageDate;
	}

	//Getters for messageId
	public String getMessageId(){
		return messageId;
	}

	//Getters for uniqueId
	public String getUniqueId(){
		return uniqueId;
	}

	//Getters for updatedContactsNum
	public String getUpdatedContactsNum(){
		return updatedContactsNum;
	}

//	========== Setters ============

	//Setters for hadAttachments
	public void setHadAttachments(boolean hadAttachments){
		this.hadAttachments = hadAttachments;
	}

	//Setters for messageDate
	public void setMessageDate(String messageDate){
		this.messageDate = messageDate;
	}

	//Setters for messageId
	public void setMessageId(String messageId){
		this.messageId = messageId;
	}

	//Setters for uniqueId
	public void setUniqueId(String uniqueId){
		this.uniqueId = uniqueId;
	}

	//Setters for updatedContactsNum
	public void setUpdatedContactsNum(String updatedContactsNum){
		this.updatedContactsNum = updatedContactsNum;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "UPDATE_STATUS_R";
	}

}
