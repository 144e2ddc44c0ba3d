package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command with one string field, password, written after the header under the key "password".
 */
public class UpdatePasswordCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String password;
	
	/**
	 * empty constructor
	*/
	public UpdatePasswordCommand(){
		// Same id as the other two constructors.
		super(536871022,false);                   
	}


	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		// This key must match readFields; if the key is missing, the password reads back as null.
		buffer.putString("password",password);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public UpdatePasswordCommand(DataBuffer buffer) throws Exception{
		super(536871022,buffer,false);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param password
	*/
	public UpdatePasswordCommand(String password){
		super(536871022,false);                   
		this.password = password;
	}

	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		this.password = buffer.getStringOrDefault("password",null);
	}

	/**
	 * get password field
	 * @return password
	*/
	public String getPassword(){
		return this.password;
	}
	/**
	 * set password field
	 * @param password String
	*/
	public void setPassword(String password){
		this.password = password;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "UPDATE_PASSWORD";   
	}   
}
