package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command with newToken under "new_token" and type under "type", written after the header.
 */
public class SetChannelTokenCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String newToken;
	private String type;
	
	/**
	 * empty constructor
	*/
	public SetChannelTokenCommand(){
		// The id must match the one in the other two constructors.
		super(536871081,false);                   
	}


	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		// null is the fallback here, so missing keys leave the fields null.
		this.newToken = buffer.getStringOrDefault("new_token",null);
		this.type = buffer.getStringOrDefault("type",null);
	}

	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		// These keys must match readFields exactly; the field name newToken differs from its key.
		buffer.putString("new_token",newToken);
		buffer.putString("type",type);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public SetChannelTokenCommand(DataBuffer buffer) throws Exception{
		super(536871081,buffer,false);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param newToken
	 * @param type
	*/
	public SetChannelTokenCommand(String newToken,
			String type){
		super(536871081,false);                   
		this.newToken = newToken;
		this.type = type;
	}

	/**
	 * get newToken field
	 * @return newToken
	*/
	public String getNewToken(){
		return this.newToken;
	}
	/**
	 * get type field
	 * @return type
	*/
	public String getType(){
		return this.type;
	}
	/**
	 * set newToken field
	 * @param newToken String
	*/
	public void setNewToken(String newToken){
		this.newToken = newToken;
	}
	/**
	 * set type field
	 * @param type String
	*/
	public void setType(String type){
		this.type = type;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "SET_CHANNEL_TOKEN";   
	}   
}
