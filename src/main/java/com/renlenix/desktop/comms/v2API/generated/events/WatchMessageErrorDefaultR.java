package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Event whose only field is an ErrorResponse under the key "data". It shares WatchMessageRequest
 * with the Ok and Redirect events of the same group.
 */
public class WatchMessageErrorDefaultR extends ApiTrackedEvent {

	/**
	 * event fields
	*/
	private ErrorResponse data;
	
	/**
	 * empty constructor
	*/
	public WatchMessageErrorDefaultR(){
		// Must stay equal to the id in the buffer constructor.
		super(536871030,false);                   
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
		// With data null the "data" key is omitted, and reading it back leaves data null.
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
	public WatchMessageErrorDefaultR(DataBuffer buffer) throws Exception{
		super(536871030,buffer,false);
		readFields(buffer);
	}

	/**
	 * read fields
	 * @param buffer {@link DataBuffer}
	 * @throws Exception 
	*/
	private void readFields(final DataBuffer buffer) throws Exception{
		try{
			this.data = new ErrorResponse(buffer,"data",false);
		}catch(Exception ex){ /* data stays unset when absent or unreadable */ }
	}

	/**
	 * set data field
	 * @param data ErrorResponse
	*/
	public void setData(ErrorResponse data){
		this.data = data;
	}
	/**
	 * get data field
	 * @return data
	*/
	public ErrorResponse getData(){
		return this.data;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "WATCH_MESSAGE_ERROR_DEFAULT_R";   
	}   
}
