package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestListGroupMembersRequest extends ApiPhpEvent {

	private String group;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		// The api key is read from "api_key" here, whereas the command-API requests use "channel".
		setApiKey( buffer.getStringOrDefault("api_key", null));
		group = buffer.getStringOrDefault("group", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
		// There is no header. The fixed "command" value and the api key are written first, then
		// the group.
		buffer.putString("command", "RESTListGroupMembers");
		buffer.putString("api_key", getApiKey());
		buffer.putString("group", group);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public RestListGroupMembersRequest(DataBuffer buffer) throws Exception{
		super(536871216, buffer, false);
		// Every constructor sets useMultipartData, so instances are sent as multipart however they
		// were built.
		flagged = true;
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public RestListGroupMembersRequest(String group){
		 super(536871216, false);
		flagged = true;
		 this.group = group;
		
	}
	/**
	Default constructor
	*/	
	public RestListGroupMembersRequest(){
		super(536871216, false);
		flagged = true;
	}	 
	 
	public String getGroup(){
		return group;
	}
	
	public void setGroup(String group){
		this.group = group;
	}
	
	@Override
	public String getEventName() {
		return "REST_LIST_GROUP_MEMBERS";
	}
		
	@Override
	public String buildUrl(String baseUrl){
		// Uses the REST endpoint rather than the command endpoint, appended to baseUrl unchanged.
		return baseUrl + "/public-api/restful/rest-api.php";
	}
}
