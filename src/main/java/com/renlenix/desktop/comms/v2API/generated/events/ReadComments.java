package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Requests the comments of one message; the wire keys are "dir", "from", "to" and "limit", not the
 * field names.
 */
public class ReadComments extends ApiPhpEvent{
	private String message;
	private String direction;
	private String timestampFrom;
	private String timestampTo;
	private int commentNumber;


	private void readFields(final DataBuffer buffer) throws java.lang.Exception {
		// Missing string keys leave their fields null.
		this.message = buffer.getStringOrDefault("message",null);
		this.direction = buffer.getStringOrDefault("dir",null);
		this.timestampFrom = buffer.getStringOrDefault("from",null);
		this.timestampTo = buffer.getStringOrDefault("to",null);
		// A missing "limit" reads as 0.
		this.commentNumber = buffer.getIntOrDefault("limit",0);
	}

	@Override
	public int write(final DataBuffer buffer) throws java.lang.Exception {
		this.writeHeader(buffer);

		// Keys here must match readFields exactly, so that a written event reads back unchanged.
		buffer.putString("message",this.message);
		buffer.putString("dir",this.direction);
		buffer.putString("from",this.timestampFrom);
		buffer.putString("to",this.timestampTo);
		// Always written, even when 0, so an event built with the empty constructor sends limit 0.
		buffer.putInt("limit",this.commentNumber);

		return buffer.flush();
	}

	/**
	 * Reads the event from the given buffer.
	 */
	public ReadComments(DataBuffer buffer) throws java.lang.Exception {
		super(536871312,buffer,false);
		this.readFields(buffer);
	}

	/**
	 * Default empty constructor
	 */
	public ReadComments() {
		super(536871312, false);
	}

	/**
	 * Creates the event with the given field values.

	 * @param message Type is String, Field name is message
	 * @param direction Type is String, Field name is dir
	 * @param timestampFrom Type is String, Field name is from
	 * @param timestampTo Type is String, Field name is to
	 * @param commentNumber Field name is limit
	 */
	public ReadComments(String message, String direction, String timestampFrom, String timestampTo, int commentNumber) {
		// Arguments follow the wire order: message, dir, from, to, limit.
		super(536871312, false);
		this.message = message;
		this.direction = direction;
		this.timestampFrom = timestampFrom;
		this.timestampTo = timestampTo;
		this.commentNumber = commentNumber;
	}


	public int getCommentNumber(){
		return this.commentNumber;
	}
	public String getDirection(){
		return this.direction;
	}
	public String getMessage(){
		return this.message;
	}
	public String getTimestampFrom(){
		return this.timestampFrom;
	}
	public String getTimestampTo(){
		return this.timestampTo;
	}
	public void setCommentNumber(int commentNumber){
		this.commentNumber = commentNumber;
	}
	public void setDirection(String direction){
		this.direction = direction;
	}
	public void setMessage(String message){
		this.message = message;
	}
	public void setTimestampFrom(String timestampFrom){
		this.timestampFrom = timestampFrom;
	}
	public void setTimestampTo(String timestampTo){
		this.timestampTo = timestampTo;
	}

	@Override
	public String getEventName(){
		return "READ_COMMENTS";
	}
}
