package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command whose callId field travels under the key "call", not "callId".
 */
public class MeetEndCallCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String callId;
	
	/**
	 * empty constructor
	*/
	public MeetEndCallCommand(){
		// Same id as the other two constructors.
		super(536871165,false);                   
	}


	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		// The key is "call". If readFields used another spelling, the call id would read back as
		// null.
		buffer.putString("call",callId);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public MeetEndCallCommand(DataBuffer buffer) throws Exception{
		super(536871165,buffer,false);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param callId
	*/
	public MeetEndCallCommand(String callId){
		super(536871165,false);                   
		this.callId = callId;
	}

	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		this.callId = buffer.getStringOrDefault("call",null);
	}

	/**
	 * get callId field
	 * @return callId
	*/
	public String getCallId(){
		return this.callId;
	}
	/**
	 * set callId field
	 * @param callId String
	*/
	public void setCallId(String callId){
		this.callId = callId;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "MEET_END_CALL_COMMAND";   
	}   
}
