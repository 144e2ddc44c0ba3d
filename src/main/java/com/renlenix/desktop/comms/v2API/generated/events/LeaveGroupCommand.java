package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command with one string field, group, sent under the key "group".
 */
public class LeaveGroupCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String group;
	
	/**
	 * empty constructor
	*/
	public LeaveGroupCommand(){
		// The id must match the one in the buffer and field constructors.
		super(536871034,false);                   
	}


	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		// readFields uses the same "group" key, so rename both together.
		buffer.putString("group",group);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public LeaveGroupCommand(DataBuffer buffer) throws Exception{
		super(536871034,buffer,false);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param group
	*/
	public LeaveGroupCommand(String group){
		super(536871034,false);                   
		this.group = group;
	}

	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		// A missing key leaves group null.
		this.group = buffer.getStringOrDefault("group",null);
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
		return "LEAVE_GROUP";   
	}   
}
