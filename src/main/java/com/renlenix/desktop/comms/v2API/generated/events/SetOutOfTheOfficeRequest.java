package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class SetOutOfTheOfficeRequest extends ApiPhpEvent {

	/**
	 * status is kept as "ON" or "OFF" text. The boolean constructor and setStatus map true to "ON"
	 * and false to "OFF".
	 */
	private String status;
	private String reply;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		// The raw text is read as is. isStatus is true only for exactly "ON", so null or other
		// text counts as false.
		status = buffer.getStringOrDefault("status", null);
		reply = buffer.getStringOrDefault("reply", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		buffer.putString("status", status);
		buffer.putString("reply", reply);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public SetOutOfTheOfficeRequest(DataBuffer buffer) throws Exception{
		super(536871123, buffer, false);
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public SetOutOfTheOfficeRequest(boolean status, String reply){
		 super(536871123, false);
		if(status){ 
			this.status = "ON";
		}
		else{
			this.status = "OFF";
		}  
		 this.reply = reply;
		
	}
	/**
	Default constructor
	*/	
	public SetOutOfTheOfficeRequest(){
		// The default constructor leaves status null, which isStatus also reports as false.
		super(536871123, false);
	}	 
	 
	public String getReply(){
		return reply;
	}
	
	public boolean isStatus(){
		if("ON".equals(status)){
			return true;
		}
		return false;
	}
	
	public void setReply(String reply){
		this.reply = reply;
	}
	
	public void setStatus(boolean t){
		if(t){
			status = "ON";
		}else{
			status = "OFF";
		}
	}
	
	@Override
	public String getEventName() {
		return "SET_OUT_OF_THE_OFFICE";
	}
		
}
