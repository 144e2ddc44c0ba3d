package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Command with one string field, locator, sent under the key "locator".
 */
public class GetMultiConferenceDetailsCommand extends ApiPhpEvent {

	/**
	 * event fields
	*/
	private String locator;
	
	/**
	 * empty constructor
	*/
	public GetMultiConferenceDetailsCommand(){
		// This id appears in all three constructors and must match in each.
		super(536871246,false);                   
	}


	/**
	 * write Binary Message
	 * @param buffer {@link DataBuffer}
	*/
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		// The key written here must match the one readFields reads back.
		buffer.putString("locator",locator);
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public GetMultiConferenceDetailsCommand(DataBuffer buffer) throws Exception{
		super(536871246,buffer,false);
		readFields(buffer);
	}

	/**
	 * constructor from fields
	 * @param locator
	*/
	public GetMultiConferenceDetailsCommand(String locator){
		super(536871246,false);                   
		this.locator = locator;
	}

	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		// A missing "locator" key leaves the field null.
		this.locator = buffer.getStringOrDefault("locator",null);
	}

	/**
	 * get locator field
	 * @return locator
	*/
	public String getLocator(){
		return this.locator;
	}
	/**
	 * set locator field
	 * @param locator String
	*/
	public void setLocator(String locator){
		this.locator = locator;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "GET_MULTI_CONFERENCE_DETAILS";   
	}   
}
