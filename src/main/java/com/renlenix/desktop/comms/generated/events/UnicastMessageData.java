/*
 * Holds one unicast message as a client event with type id 385875968 and name
 * UNICAST_MESSAGE_DATA: sender and recipient codes, text, date, ids, a forward flag, rating,
 * metadata, a comment number and two string lists. The buffer constructor lets ClientEvent read
 * its own data, then readFields fills the thirteen fields from keys V1 to V13. write puts base
 * data first and then the same thirteen keys in the same order. getDefaultTimeout takes its value
 * from the message date string rather than a constant.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UnicastMessageData extends ClientEvent {

	/* field definitions */
	private ArrayList<String> attachments;
	private String fromSbCode; // fromSBCode
	private String messageDate; // Message date
	private String messageText; // Message Text
	private String messageId; // Message Id
	private String uniqueId;
	private boolean isMsgForward; // Is A Message Forward. 
	private String userRating;
	private String toSbCode; // To User. 
	private String sbmMetadata;
	private ArrayList<String> attachmentsData;
	private String companyVisualId;
	private int commentNumber;

	/**
	 * The key for each field here must equal the key write uses for it, or that field reads back
	 * as its default. Missing strings become null, a missing forward flag false and a missing
	 * comment number 0.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		// Both string lists, V1 and V11, are read with getStringList and false as the second
		// argument.
		attachments = buffer.getStringList("V1", false);
		fromSbCode = buffer.getStringOrDefault("V2", null);
		messageDate = buffer.getStringOrDefault("V3", null);
		messageText = buffer.getStringOrDefault("V4", null);
		messageId = buffer.getStringOrDefault("V5", null);
		uniqueId = buffer.getStringOrDefault("V6", null);
		isMsgForward = buffer.getBooleanOrDefault("V7", false);
		userRating = buffer.getStringOrDefault("V8", null);
		toSbCode = buffer.getStringOrDefault("V9", null);
		sbmMetadata = buffer.getStringOrDefault("V10", null);
		attachmentsData = buffer.getStringList("V11", false);
		companyVisualId = buffer.getStringOrDefault("V12", null);
		commentNumber = buffer.getIntOrDefault("V13", 0);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		// attachments and attachmentsData are passed to putCollection with no null check, so what
		// a null list produces is left to DataBuffer.
		buffer.putCollection("V1", attachments);
		buffer.putString("V2", fromSbCode);
		buffer.putString("V3", messageDate);
		buffer.putString("V4", messageText);
		buffer.putString("V5", this.messageId);
		buffer.putString("V6", uniqueId);
		buffer.putBoolean("V7", isMsgForward);
		buffer.putString("V8", userRating);
		buffer.putString("V9", toSbCode);
		buffer.putString("V10", sbmMetadata);
		buffer.putCollection("V11", attachmentsData);
		buffer.putString("V12", companyVisualId);
		buffer.putInt("V13", commentNumber);

		return buffer.flush();
	}

	/**
	 * Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	 */
	public UnicastMessageData() {
		// All three constructors use the same type id 385875968 and must stay in step.
		super(385875968);
	}

	/* constructor for reading events from a buffer */
	public UnicastMessageData(final DataBuffer buffer) throws Exception
	{
		// Base data is read before readFields, the same order in which write puts it.
		super(385875968, buffer);
		readFields(buffer);
	}

	/* constructor */
	public UnicastMessageData(ArrayList<String> attachments, String fromSBCode, String messageDate, String messageText, String messageId, String uniqueId, boolean isAMsgForward, String userRating, String toSBCode, String sBMMetadata, ArrayList<String> attachmentsData, String companyVisualId, int commentNumber) {
		super(385875968);
		this.attachments = attachments;
		this.fromSbCode = fromSBCode;
		this.messageDate = messageDate;
		this.messageText = messageText;
		this.messageId = messageId;
		this.uniqueId = uniqueId;
		this.isMsgForward = isAMsgForward;
		this.userRating = userRating;
		this.toSbCode = toSBCode;
		this.sbmMetadata = sBMMetadata;
		this.attachmentsData = attachmentsData;
		this.companyVisualId = companyVisualId;
		this.commentNumber = commentNumber;
	}

	/**
	* getters
	**/
	public ArrayList<String> getAttachments(){
		return this.attachments;
	}

	public ArrayList<String> getAttachmentsData(){
		return this.attachmentsData;
	}

	public int getCommentNumber(){
		return this.commentNumber;
	}

	public String getCompanyVisualId(){
		return this.companyVisualId;
	}

	public String getFromSbCode(){
		return this.fromSbCode;
	}

	public boolean isMsgForward(){
		return this.isMsgForward;
	}

	public String getMessageDate(){
		return this.messageDate;
	}

	public String getMessageId(){
		return this.messageId;
	}

	public String getMessageText(){
		return this.messageText;
	}

	public String getSbmMetadata(){
		return this.sbmMetadata;
	}

	public String getUniqueId(){
		return this.uniqueId;
	}

	public String getUserRating(){
		return this.userRating;
	}

	public String getToSbCode(){
		return this.toSbCode;
	}

	/**
	* setters
	**/
	public void setAttachments( ArrayList<String> attachments){
		 this.attachments = attachments;
	}

	public void setAttachmentsData( ArrayList<String> attachmentsData){
		 this.attachmentsData = attachmentsData;
	}

	public void setCommentNumber( int commentNumber){
		 this.commentNumber = commentNumber;
	}

	public void setCompanyVisualId( String companyVisualId){
		 this.companyVisualId = companyVisualId;
	}

	public void setFromSbCode( String fromSBCode){
		 this.fromSbCode = fromSBCode;
	}

	public void setMsgForward( boolean isAMsgForward){
		 this.isMsgForward = isAMsgForward;
	}

	public void setMessageDate( String messageDate){
		 this.messageDate = messageDate;
	}

	public void setMessageId( String messageId){
		 this.messageId = messageId;
	}

	// the message date parsed as a number, 0 when it is not numeric
	@Override
	public long getDefaultTimeout() {
		// Long.valueOf parses the whole string as a decimal long. A date of "1500" returns 1500,
		// while "12:30", a null date or a number beyond the long range all raise
		// NumberFormatException and give 0.
		try {
			return Long.valueOf(getMessageDate());
		}catch(NumberFormatException ex){
			return 0;
		}
	}

	public void setMessageText( String messageText){
		 this.messageText = messageText;
	}

	public void setSbmMetadata( String sBMMetadata){
		 this.sbmMetadata = sBMMetadata;
	}

	public void setUniqueId( String uniqueId){
		 this.uniqueId = uniqueId;
	}

	public void setUserRating( String userRating){
		 this.userRating = userRating;
	}

	public void setToSbCode( String toSBCode){
		 this.toSbCode = toSBCode;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "UNICAST_MESSAGE_DATA";
	}
}
