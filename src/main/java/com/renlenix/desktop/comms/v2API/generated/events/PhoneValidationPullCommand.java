package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command posted to command-api.php, with the api key under "channel", a fixed command name, and
 * the fields phoneKey and channelType.
 */
public class PhoneValidationPullCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String phoneKey;
	private String channelType;
	
	/**
	 * empty constructor
	*/
	public PhoneValidationPullCommand(){
		super(536871138,true);                   
	}


	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		// "channel" carries the api key, not channelType; channelType comes from "channel_type".
		this.setApiKey(buffer.getStringOrDefault("channel",null));
		this.phoneKey = buffer.getStringOrDefault("phone_key",null);
		this.channelType = buffer.getStringOrDefault("channel_type",null);
	}

	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		// There is no writeHeader call. The api key is written under "channel" and restored from
		// it by readFields.
		buffer.putString("channel",this.getApiKey());
		// This literal is written but not read back by readFields.
		buffer.putString("command","phoneValidationPull");
		buffer.putString("phone_key",phoneKey);
		buffer.putString("channel_type",channelType);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public PhoneValidationPullCommand(DataBuffer buffer) throws Exception{
		super(536871138,buffer,true);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param phoneKey
	 * @param channelType
	*/
	public PhoneValidationPullCommand(String phoneKey,
			String channelType){
		super(536871138,true);                   
		this.phoneKey = phoneKey;
		this.channelType = channelType;
	}

	/**
	 * get channelType field
	 * @return channelType
	*/
	public String getChannelType(){
		return this.channelType;
	}
	/**
	 * get phoneKey field
	 * @return phoneKey
	*/
	public String getPhoneKey(){
		return this.phoneKey;
	}
	/**
	 * set channelType field
	 * @param channelType String
	*/
	public void setChannelType(String channelType){
		this.channelType = channelType;
	}
	/**
	 * set phoneKey field
	 * @param phoneKey String
	*/
	public void setPhoneKey(String phoneKey){
		this.phoneKey = phoneKey;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "PHONE_VALIDATION_PULL";   
	}   

	@Override
	public String buildUrl(String host){
		// The host is concatenated as given with the fixed path, so a trailing "/" on the host
		// doubles the slash.
		return host + "/public-api/commands/command-api.php";
	}
}
