package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class LikeMessageRequest extends ApiPhpEvent {

	/**
	 * Both the message and the value are sent as plain strings under their own names as keys.
	 */
	private String message;
	private String value;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		message = buffer.getStringOrDefault("message", null);
		// Missing keys leave message and value null. No check is made on what value holds.
		value = buffer.getStringOrDefault("value", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		buffer.putString("message", message);
		buffer.putString("value", value);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public LikeMessageRequest(DataBuffer buffer) throws Exception{
		// Event id 536870983 is shared by all three constructors and must stay the same in each.
		super(536870983, buffer, false);
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public LikeMessageRequest(String message, String value){
		 super(536870983, false);
		 this.message = message;
		 this.value = value;
		
	}
	/**
	Default constructor
	*/	
	public LikeMessageRequest(){
		super(536870983, false);
	}	 
	 
	public String getMessage(){
		return message;
	}
	
	public String getValue(){
		return value;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	@Override
	public String getEventName() {
		return "LIKE_MESSAGE";
	}
		
}
