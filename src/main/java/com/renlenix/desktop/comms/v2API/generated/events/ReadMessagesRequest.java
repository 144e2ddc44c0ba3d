/*
 * Describes a read-messages request with four string parameters and an int limit, serialized by
 * write after the base header and restored by readFields when built from a DataBuffer. Fields use
 * short wire keys that differ from the Java names: direction as "dir", timestampFrom as "from",
 * timestampTo as "to" and messageNumber as "limit", so the key pairs in write and readFields must
 * stay matched. All constructors pass the same integer and false to ApiPhpEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ReadMessagesRequest extends ApiPhpEvent {

	private String sbCode;
	private String direction;
	private String timestampFrom;
	private String timestampTo;
	private int messageNumber;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		sbCode = buffer.getStringOrDefault("sbcode", null);
		direction = buffer.getStringOrDefault("dir", null);
		timestampFrom = buffer.getStringOrDefault("from", null);
		timestampTo = buffer.getStringOrDefault("to", null);
		// A missing "limit" key yields 0, the same value the default constructor leaves in
		// messageNumber, so the two cases cannot be told apart after reading.
		messageNumber = buffer.getIntOrDefault("limit", 0);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		buffer.putString("sbcode", sbCode);
		buffer.putString("dir", direction);
		buffer.putString("from", timestampFrom);
		buffer.putString("to", timestampTo);
		// messageNumber goes out as an int, not a string, which is why readFields reads it back
		// with getIntOrDefault.
		buffer.putInt("limit", messageNumber);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public ReadMessagesRequest(DataBuffer buffer) throws Exception{
		super(536871010, buffer, false);
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public ReadMessagesRequest(String sbCode, String direction, String timestampFrom, String timestampTo, int messageNumber){
		 super(536871010, false);
		 this.sbCode = sbCode;
		 this.direction = direction;
		 this.timestampFrom = timestampFrom;
		 this.timestampTo = timestampTo;
		 this.messageNumber = messageNumber;
		
	}
	/**
	Default constructor
	*/	
	public ReadMessagesRequest(){
		super(536871010, false);
	}	 
	 
	public String getDirection(){
		return direction;
	}
	
	public int getMessageNumber(){
		return messageNumber;
	}
	
	public String getSbCode(){
		return sbCode;
	}
	
	public String getTimestampFrom(){
		return timestampFrom;
	}
	
	public String getTimestampTo(){
		return timestampTo;
	}
	
	public void setDirection(String direction){
		this.direction = direction;
	}
	
	public void setMessageNumber(int messageNumber){
		this.messageNumber = messageNumber;
	}
	
	public void setSbCode(String sbCode){
		this.sbCode = sbCode;
	}
	
	public void setTimestampFrom(String timestampFrom){
		this.timestampFrom = timestampFrom;
	}
	
	public void setTimestampTo(String timestampTo){
		this.timestampTo = timestampTo;
	}
	
	@Override
	public String getEventName() {
		return "READ_MESSAGES";
	}
		
}
