/*
 * Command event that posts a status message to updateStatus.php under a base URL. It carries text,
 * a unique id and a list of attachment id strings under the keys msgText, msgUniqueId and
 * attachments. It also holds an AttachmentRecord list and a long msgDate that neither readFields
 * nor write touches. Those two values exist only on an object built by the value constructor or
 * set through setters. All constructors pass code 285212723 and false to ConfigurableEvent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import java.util.ArrayList;

public class UpdateStatusCommand extends ConfigurableEvent {

	private String msgText;
	private String uniqueId;
	private ArrayList<AttachmentRecord> attachments;
	private ArrayList<String> attachmentIds;
	private long msgDate;

	public UpdateStatusCommand() {
	
    	super(285212723, false);
	}

	/**
	 * The wire key attachments holds the id strings and fills attachmentIds, not the attachments
	 * field, which stays null on an instance built from a buffer. msgText and msgUniqueId default
	 * to null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		msgText = buffer.getStringOrDefault("msgText", null);
		uniqueId = buffer.getStringOrDefault("msgUniqueId", null);
		attachmentIds = buffer.getStringList("attachments", false);
	}
	
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("msgText", msgText);
		buffer.putString("msgUniqueId", uniqueId);
		buffer.putCollection("attachments", this.attachmentIds);
		return buffer.flush();
	}

	/**
	 * Stores both attachment lists and msgDate as given. Of these three, only attachmentIds is
	 * later written by write.
	 */
	public UpdateStatusCommand(
			String msgText, 
			String uniqueId, 
			ArrayList<AttachmentRecord> attachments, 
			ArrayList<String> attachmentIds, 
			long msgDate) {
        super(285212723, false);
        this.msgText = msgText;
        this.uniqueId = uniqueId;
        this.attachments = attachments;
        this.attachmentIds = attachmentIds;
        this.msgDate = msgDate;
    }
	
	public UpdateStatusCommand(final DataBuffer buffer) throws Exception {
		super(285212723, buffer, false);
		readFields(buffer);
	}

	public ArrayList<String> getAttachmentIds(){
		return this.attachmentIds;
	}
	
	public ArrayList<AttachmentRecord> getAttachments(){
		return this.attachments;
	}
	
	public long getMsgDate(){
		return this.msgDate;
	}
	
	public String getMsgText(){
		return this.msgText;
	}
	
	public String getUniqueId(){
		return this.uniqueId;
	}
	
	
	public void setAttachmentIds(final ArrayList<String> attachmentIds){
		this.attachmentIds = attachmentIds;
	}
	
	public void setAttachments(final ArrayList<AttachmentRecord> attachments){
		this.attachments = attachments;
	}
	
	public void setMsgDate(final long msgDate){
		this.msgDate = msgDate;
	}
	
	public void setMsgText(final String msgText){
		this.msgText = msgText;
	}
	
	public void setUniqueId(final String uniqueId){
		this.uniqueId = uniqueId;
	}
	
	//////////////////////////////////// Misc ////////////////////////////////////
	
	@Override
	public String getEventName() {
        return "UPDATE_STATUS";
	}
	
	@Override
	public String buildUrl(final String baseUrl) {
        return baseUrl + "/commands/updateStatus.php";
	}
}
