package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command posted to command-api.php. Unlike the header-based commands, write puts the api key
 * under "channel" along with a fixed command name.
 */
public class GetTopologyCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String emailHash;
	
	/**
	 * empty constructor
	*/
	public GetTopologyCommand(){
		super(536871120,true);                   
	}


	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		this.setApiKey(buffer.getStringOrDefault("channel",null));
		this.emailHash = buffer.getStringOrDefault("email_hash",null);
	}

	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		// There is no writeHeader call. "channel" carries the api key that readFields restores
		// with setApiKey.
		buffer.putString("channel",this.getApiKey());
		// This literal is written but never read back by readFields.
		buffer.putString("command","getTopology");
		// The emailHash field travels under the key "email_hash"; read and write must use the same
		// spelling.
		buffer.putString("email_hash",emailHash);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public GetTopologyCommand(DataBuffer buffer) throws Exception{
		super(536871120,buffer,true);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param emailHash
	*/
	public GetTopologyCommand(String emailHash){
		super(536871120,true);                   
		this.emailHash = emailHash;
	}

	/**
	 * get emailHash field
	 * @return emailHash
	*/
	public String getEmailHash(){
		return this.emailHash;
	}
	/**
	 * set emailHash field
	 * @param emailHash String
	*/
	public void setEmailHash(String emailHash){
		this.emailHash = emailHash;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "GET_TOPOLOGY";   
	}   

	@Override
	public String buildUrl(String host){
		// The host is concatenated as given, so a host ending in "/" yields a doubled slash.
		return host + "/public-api/commands/command-api.php";
	}
}
