package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Event with no fields of its own. Only the header is written.
 */
public class WatchMessageOkDefaultR extends ApiTrackedEvent {
	
	/**
	 * empty constructor
	*/
	public WatchMessageOkDefaultR(){
		// Same id as the buffer constructor; keep the two in sync.
		super(536871029,false);                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public WatchMessageRequest getRequest(){
		// Null unless the attached request is a WatchMessageRequest.
		if(request != null && request instanceof WatchMessageRequest){
			return (WatchMessageRequest)request;
		}
		return null;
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
	public WatchMessageOkDefaultR(DataBuffer buffer) throws Exception{
		super(536871029,buffer,false);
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
		return "WATCH_MESSAGE_OK_DEFAULT_R";   
	}   
}
