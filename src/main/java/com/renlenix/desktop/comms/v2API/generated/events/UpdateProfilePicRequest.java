package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class UpdateProfilePicRequest extends ApiPhpEvent {

	private String profilePic;
	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		setApiKey( buffer.getStringOrDefault("channel", null));
		// The picture travels under "pic_b64". The string is passed through as given, with no
		// encoding in this class.
		profilePic = buffer.getStringOrDefault("pic_b64", null);
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
		// Command-API layout: "channel" carries the api key and "command" is fixed to
		// "updateProfilePic", with no header.
		buffer.putString("channel", getApiKey());
		buffer.putString("command", "updateProfilePic");
		buffer.putString("pic_b64", profilePic);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public UpdateProfilePicRequest(DataBuffer buffer) throws Exception{
		super(536871043, buffer, true);
		readFields(buffer);
	}
		
	/**
	Full constructor
	*/
	public UpdateProfilePicRequest(String profilePic){
		 super(536871043, true);
		 this.profilePic = profilePic;
		
	}
	/**
	Default constructor
	*/	
	public UpdateProfilePicRequest(){
		super(536871043, true);
	}	 
	 
	public String getProfilePic(){
		return profilePic;
	}
	
	public void setProfilePic(String profilePic){
		this.profilePic = profilePic;
	}
	
	@Override
	public String getEventName() {
		return "UPDATE_PROFILE_PIC";
	}
		
	@Override
	public String buildUrl(String baseUrl){
		// The path is appended to baseUrl unchanged.
		return baseUrl + "/public-api/commands/command-api.php";
	}
}
