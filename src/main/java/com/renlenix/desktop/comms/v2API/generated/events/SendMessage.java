package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

/**
 * Outgoing message; sbcode, text, attachments, unique_id, date, mention_ids and metadata are
 * written in that order after the header.
 */
public class SendMessage extends ApiPhpEvent{
	private String sbcode;
	private String text;
	private List<String> attachments;
	private String uniqueId;
	private long date;
	private List<String> mentionIds;
	private SerializableModel metadata;


	private void readFields(final DataBuffer buffer) throws java.lang.Exception {
		this.sbcode = buffer.getStringOrDefault("sbcode",null);
		this.text = buffer.getStringOrDefault("text",null);
		try{
			// If the attachments list is missing or fails to parse, attachments stays null and
			// reading goes on.
			this.attachments = buffer.getStringList("attachments",false);
		}catch(Exception e){
		}
		this.uniqueId = buffer.getStringOrDefault("unique_id",null);
		// A missing date reads as 0 and is written back as 0.
		this.date = buffer.getLongOrDefault("date",0);
		try{
			// As with attachments, a failed parse leaves mentionIds null.
			this.mentionIds = buffer.getStringList("mention_ids",false);
		}catch(Exception e){
		}
		// Built through a MessageFactory; unlike the lists it is not wrapped in a try, so its
		// exceptions reach the constructor.
		this.metadata = SerializableModel.parseValue(buffer,"metadata",new MessageFactory());
	}

	@Override
	public int write(final DataBuffer buffer) throws java.lang.Exception {
		this.writeHeader(buffer);

		buffer.putString("sbcode",this.sbcode);
		buffer.putString("text",this.text);
		buffer.putCollection("attachments",this.attachments);
		buffer.putString("unique_id",this.uniqueId);
		buffer.putLong("date",this.date);
		buffer.putCollection("mention_ids",this.mentionIds);
		// Written only when present; a null metadata leaves the key out.
		if(this.metadata != null){
			buffer.putMap("metadata",this.metadata.toMap());
		}

		return buffer.flush();
	}

	/**
	 * Reads the event from the given buffer.
	 */
	public SendMessage(DataBuffer buffer) throws java.lang.Exception {
		super(536870933,buffer,false);
		this.readFields(buffer);
	}

	/**
	 * Default empty constructor
	 */
	public SendMessage() {
		super(536870933, false);
	}

	/**
	 * Creates the event with the given field values.

	 * @param sbcode Type is String, Field name is sbcode
	 * @param text Type is String, Field name is text
	 * @param attachments Type is List&lt;String&gt;, Field name is attachments
	 * @param uniqueId Type is String, Field name is unique_id
	 * @param date Field name is date
	 * @param mentionIds Type is List&lt;String&gt;, Field name is mention_ids
	 * @param metadata Type extends SerializableModel, Field name is metadata
	 */
	public SendMessage(String sbcode, String text, List<String> attachments, String uniqueId, long date, List<String> mentionIds, SerializableModel metadata) {
		super(536870933, false);
		this.sbcode = sbcode;
		this.text = text;
		// Lists and metadata are stored by reference, not copied.
		this.attachments = attachments;
		this.uniqueId = uniqueId;
		this.date = date;
		this.mentionIds = mentionIds;
		this.metadata = metadata;
	}


	public List<String> getAttachments(){
		return this.attachments;
	}
	public long getDate(){
		return this.date;
	}
	public List<String> getMentionIds(){
		return this.mentionIds;
	}
	public SerializableModel getMetadata(){
		return this.metadata;
	}
	public String getSbcode(){
		return this.sbcode;
	}
	public String getText(){
		return this.text;
	}
	public String getUniqueId(){
		return this.uniqueId;
	}
	public void setAttachments(List<String> attachments){
		this.attachments = attachments;
	}
	public void setDate(long date){
		this.date = date;
	}
	public void setMentionIds(List<String> mentionIds){
		this.mentionIds = mentionIds;
	}
	public void setMetadata(SerializableModel metadata){
		this.metadata = metadata;
	}
	public void setSbcode(String sbcode){
		this.sbcode = sbcode;
	}
	public void setText(String text){
		this.text = text;
	}
	public void setUniqueId(String uniqueId){
		this.uniqueId = uniqueId;
	}

	@Override
	public String getEventName(){
		return "SEND_MESSAGE";
	}
}
