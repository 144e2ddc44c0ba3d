package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command-API request: it writes "channel" and a fixed "command" itself instead of a header, and
 * passes true to the base constructors.
 */
public class PhoneValidationPushRequest extends ApiPhpEvent {

	private String phoneKey;
	private String phoneToken;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		// The api key travels under "channel" and is restored through setApiKey when read.
		setApiKey( buffer.getStringOrDefault("channel", null));
		phoneKey = buffer.getStringOrDefault("phone_key", null);
		phoneToken = buffer.getStringOrDefault("phone_token", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
		buffer.putString("channel", getApiKey());
		// "command" is written but never read back. The fixed value ties the payload to this
		// class.
		buffer.putString("command", "phoneValidationPush");
		buffer.putString("phone_key", phoneKey);
		buffer.putString("phone_token", phoneToken);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public PhoneValidationPushRequest(DataBuffer buffer) throws Exception{
		super(536871141, buffer, true);
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public PhoneValidationPushRequest(String phoneKey, String phoneToken){
		 super(536871141, true);
		 this.phoneKey = phoneKey;
		 this.phoneToken = phoneToken;
		
	}
	/**
	Default constructor
	*/	
	public PhoneValidationPushRequest(){
		super(536871141, true);
	}	 
	 
	public String getPhoneKey(){
		return phoneKey;
	}
	
	public String getPhoneToken(){
		return phoneToken;
	}
	
	public void setPhoneKey(String phoneKey){
		this.phoneKey = phoneKey;
	}
	
	public void setPhoneToken(String phoneToken){
		this.phoneToken = phoneToken;
	}
	
	@Override
	public String getEventName() {
		return "PHONE_VALIDATION_PUSH";
	}
		
	@Override
	public String buildUrl(String baseUrl){
		// The path is appended to baseUrl as is, so a trailing slash on baseUrl gives a doubled
		// slash.
		return baseUrl + "/public-api/commands/command-api.php";
	}
}
