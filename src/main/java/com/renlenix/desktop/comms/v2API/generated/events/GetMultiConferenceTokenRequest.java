package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetMultiConferenceTokenRequest extends ApiPhpEvent {

	private String sbCode;
	//Code here your custom methods

	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		// The key "sbcode" must match the one read in readFields, or sbCode comes back null.
		buffer.putString("sbcode", sbCode);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public GetMultiConferenceTokenRequest(DataBuffer buffer) throws Exception{
		super(536871153, buffer, false);
		// readFields is declared below but runs here, after super has handled the buffer. If
		// "sbcode" is absent, sbCode stays null.
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public GetMultiConferenceTokenRequest(String sbCode){
		 super(536871153, false);
		 this.sbCode = sbCode;
		
	}
	/**
	Default constructor
	*/	
	public GetMultiConferenceTokenRequest(){
		super(536871153, false);
	}	 
	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		sbCode = buffer.getStringOrDefault("sbcode", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
 
	public String getSbCode(){
		return sbCode;
	}
	
	public void setSbCode(String sbCode){
		this.sbCode = sbCode;
	}
	
	@Override
	public String getEventName() {
		return "GET_MULTI_CONFERENCE_TOKEN";
	}
		
}
