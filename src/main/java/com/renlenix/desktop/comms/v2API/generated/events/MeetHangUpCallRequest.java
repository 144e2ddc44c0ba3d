package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class MeetHangUpCallRequest extends ApiPhpEvent {

	private String callId;
	//Code here your custom methods

	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		// callId travels under the key "call", not "callId". readFields must use the same key.
		buffer.putString("call", callId);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public MeetHangUpCallRequest(DataBuffer buffer) throws Exception{
		super(536871162, buffer, false);
		// readFields is declared below but runs here, after super has handled the buffer. If
		// "call" is absent, callId stays null.
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public MeetHangUpCallRequest(String callId){
		 super(536871162, false);
		 this.callId = callId;
		
	}
	/**
	Default constructor
	*/	
	public MeetHangUpCallRequest(){
		super(536871162, false);
	}	 
	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		callId = buffer.getStringOrDefault("call", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
 
	public String getCallId(){
		return callId;
	}
	
	public void setCallId(String callId){
		this.callId = callId;
	}
	
	@Override
	public String getEventName() {
		return "MEET_HANG_UP_CALL";
	}
		
}
