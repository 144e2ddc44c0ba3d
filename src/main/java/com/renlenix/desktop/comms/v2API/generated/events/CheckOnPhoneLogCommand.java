package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command with no fields, so write sends only the header.
 */
public class CheckOnPhoneLogCommand extends ApiPhpEvent {
	
	/**
	 * empty constructor
	*/
	public CheckOnPhoneLogCommand(){
		// The id is repeated in the buffer constructor and must match it.
		super(536871240,false);                   
	}


	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public CheckOnPhoneLogCommand(DataBuffer buffer) throws Exception{
		super(536871240,buffer,false);
		readFields(buffer);
	}

	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "CHECK_ON_PHONE_LOG";   
	}   
}
