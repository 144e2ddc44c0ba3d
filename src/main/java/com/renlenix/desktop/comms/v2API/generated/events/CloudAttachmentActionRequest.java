/*
 * Carries the four string parameters of a cloud attachment action request, either set by the
 * caller and serialized through write, or rebuilt from a DataBuffer by the buffer constructor.
 * write and readFields use the same keys, with newName stored under "new_name", so a written event
 * reads back into the same fields; renaming a key on one side breaks the other. Every constructor
 * passes the same integer and false to the ApiPhpEvent base.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class CloudAttachmentActionRequest extends ApiPhpEvent {

	private String attachment;
	private String collection;
	private String action;
	private String newName;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		// A key missing from the buffer leaves its field null.
		attachment = buffer.getStringOrDefault("attachment", null);
		collection = buffer.getStringOrDefault("collection", null);
		action = buffer.getStringOrDefault("action", null);
		newName = buffer.getStringOrDefault("new_name", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        // The base header is written first, ahead of the four field entries.
        writeHeader(buffer);
		buffer.putString("attachment", attachment);
		buffer.putString("collection", collection);
		buffer.putString("action", action);
		buffer.putString("new_name", newName);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public CloudAttachmentActionRequest(DataBuffer buffer) throws Exception{
		// The base constructor runs before readFields, so base state taken from the buffer is in
		// place before the subclass fields are read.
		super(536870947, buffer, false);
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public CloudAttachmentActionRequest(String attachment, String collection, String action, String newName){
		 super(536870947, false);
		 this.attachment = attachment;
		 this.collection = collection;
		 this.action = action;
		 this.newName = newName;
		
	}
	/**
	Default constructor
	*/	
	public CloudAttachmentActionRequest(){
		// All four fields stay null here until set through the setters.
		super(536870947, false);
	}	 
	 
	public String getAction(){
		return action;
	}
	
	public String getAttachment(){
		return attachment;
	}
	
	public String getCollection(){
		return collection;
	}
	
	public String getNewName(){
		return newName;
	}
	
	public void setAction(String action){
		this.action = action;
	}
	
	public void setAttachment(String attachment){
		this.attachment = attachment;
	}
	
	public void setCollection(String collection){
		this.collection = collection;
	}
	
	public void setNewName(String newName){
		this.newName = newName;
	}
	
	@Override
	public String getEventName() {
		return "CLOUD_ATTACHMENT_ACTION";
	}
		
}
