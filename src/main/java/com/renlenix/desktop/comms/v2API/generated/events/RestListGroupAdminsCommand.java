package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command posted to rest-api.php. The api key goes under "api_key" rather than "channel", and no
 * header is written.
 */
public class RestListGroupAdminsCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String group;
	
	/**
	 * empty constructor
	*/
	public RestListGroupAdminsCommand(){
		super(536871213,false);
		// Every constructor sets flagged, so a new constructor must do the same.
		flagged = true;
	}


	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		this.setApiKey(buffer.getStringOrDefault("api_key",null));
		this.group = buffer.getStringOrDefault("group",null);
	}

	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		// The command name is written first and is not read back by readFields.
		buffer.putString("command","RESTListGroupAdmins");
		buffer.putString("api_key",this.getApiKey());
		buffer.putString("group",group);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public RestListGroupAdminsCommand(DataBuffer buffer) throws Exception{
		super(536871213,buffer,false);
		flagged = true;
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param group
	*/
	public RestListGroupAdminsCommand(String group){
		super(536871213,false);
		flagged = true;
		this.group = group;
	}

	/**
	 * get group field
	 * @return group
	*/
	public String getGroup(){
		return this.group;
	}
	/**
	 * set group field
	 * @param group String
	*/
	public void setGroup(String group){
		this.group = group;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "REST_LIST_GROUP_ADMINS";   
	}   

	@Override
	public String buildUrl(String host){
		// This path differs from the command-api.php events. The host is concatenated as given, so
		// a trailing "/" doubles the slash.
		return host + "/public-api/restful/rest-api.php";
	}
}
