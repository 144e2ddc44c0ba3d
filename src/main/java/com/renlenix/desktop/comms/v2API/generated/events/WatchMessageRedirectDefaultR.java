package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Event whose only field is a DatacenterRouting under the key "data". It pairs with
 * WatchMessageRequest through getRequest.
 */
public class WatchMessageRedirectDefaultR extends ApiTrackedEvent {

	/**
	 * event fields
	*/
	private DatacenterRouting data;
	
	/**
	 * empty constructor
	*/
	public WatchMessageRedirectDefaultR(){
		// This id must equal the one in the buffer constructor, or a sent event and its parsed
		// copy would carry different ids.
		super(536936566,false);                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public WatchMessageRequest getRequest(){
		// Returns null when no request is attached or it is of another type, so callers must check
		// before use.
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
		// A null data writes no "data" entry, and reading that back leaves data null.
		if(data != null){
			buffer.putMap("data",data.toMap());
		}
		return buffer.flush();                  
	}

	/**
	 * read from buffer
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	public WatchMessageRedirectDefaultR(DataBuffer buffer) throws Exception{
		super(536936566,buffer,false);
		readFields(buffer);
	}

	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		try{
			this.data = new DatacenterRouting(buffer,"data",false);
		}catch(Exception ex){ /* data stays unset when absent or unreadable */ }
	}

	/**
	 * set data field
	 * @param data DatacenterRouting
	*/
	public void setData(DatacenterRouting data){
		this.data = data;
	}
	/**
	 * get data field
	 * @return data
	*/
	public DatacenterRouting getData(){
		return this.data;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "WATCH_MESSAGE_REDIRECT_DEFAULT_R";   
	}   
}
