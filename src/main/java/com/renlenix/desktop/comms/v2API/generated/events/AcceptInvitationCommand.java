package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command posted to command-api.php carrying profile fields and two passwords. The api key goes
 * under "channel" and no header is written.
 */
public class AcceptInvitationCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String email;
	private String name;
	private String lastName;
	private String oldPassword;
	private String newPassword;
	private String about;
	
	/**
	 * empty constructor
	*/
	public AcceptInvitationCommand(){
		// Every constructor passes true as the second argument, like the other command-api.php
		// events here; keep them consistent.
		super(536870935,true);                   
	}


	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		// The api key is restored from "channel" before the other fields are read.
		this.setApiKey(buffer.getStringOrDefault("channel",null));
		this.email = buffer.getStringOrDefault("email",null);
		this.name = buffer.getStringOrDefault("name",null);
		this.lastName = buffer.getStringOrDefault("last_name",null);
		// oldPassword is stored under the key "mnemo_password" and lastName under "last_name";
		// write uses the same keys.
		this.oldPassword = buffer.getStringOrDefault("mnemo_password",null);
		this.newPassword = buffer.getStringOrDefault("new_password",null);
		this.about = buffer.getStringOrDefault("about",null);
	}

	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		buffer.putString("channel",this.getApiKey());
		// This literal is written but not read back by readFields.
		buffer.putString("command","acceptInvitation");
		buffer.putString("email",email);
		buffer.putString("name",name);
		buffer.putString("last_name",lastName);
		// This is the same "mnemo_password" key as in readFields. Changing one side alone makes
		// oldPassword read back as null.
		buffer.putString("mnemo_password",oldPassword);
		buffer.putString("new_password",newPassword);
		buffer.putString("about",about);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public AcceptInvitationCommand(DataBuffer buffer) throws Exception{
		super(536870935,buffer,true);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param email
	 * @param name
	 * @param lastName
	 * @param oldPassword
	 * @param newPassword
	 * @param about
	*/
	public AcceptInvitationCommand(String email,
			String name,
			String lastName,
			String oldPassword,
			String newPassword,
			String about){
		super(536870935,true);                   
		this.email = email;
		this.name = name;
		this.lastName = lastName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.about = about;
	}

	/**
	 * get about field
	 * @return about
	*/
	public String getAbout(){
		return this.about;
	}
	/**
	 * get email field
	 * @return email
	*/
	public String getEmail(){
		return this.email;
	}
	/**
	 * get lastName field
	 * @return lastName
	*/
	public String getLastName(){
		return this.lastName;
	}
	/**
	 * get name field
	 * @return name
	*/
	public String getName(){
		return this.name;
	}
	/**
	 * get oldPassword field
	 * @return oldPassword
	*/
	public String getOldPassword(){
		return this.oldPassword;
	}
	/**
	 * get newPassword field
	 * @return newPassword
	*/
	public String getNewPassword(){
		return this.newPassword;
	}
	/**
	 * set about field
	 * @param about String
	*/
	public void setAbout(String about){
		this.about = about;
	}
	/**
	 * set email field
	 * @param email String
	*/
	public void setEmail(String email){
		this.email = email;
	}
	/**
	 * set lastName field
	 * @param lastName String
	*/
	public void setLastName(String lastName){
		this.lastName = lastName;
	}
	/**
	 * set name field
	 * @param name String
	*/
	public void setName(String name){
		this.name = name;
	}
	/**
	 * set oldPassword field
	 * @param oldPassword String
	*/
	public void setOldPassword(String oldPassword){
		this.oldPassword = oldPassword;
	}
	/**
	 * set newPassword field
	 * @param newPassword String
	*/
	public void setNewPassword(String newPassword){
		this.newPassword = newPassword;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "ACCEPT_INVITATION";   
	}   

	@Override
	public String buildUrl(String host){
		// The host is concatenated as given, so a host ending in "/" yields a doubled slash.
		return host + "/public-api/commands/command-api.php";
	}
}
