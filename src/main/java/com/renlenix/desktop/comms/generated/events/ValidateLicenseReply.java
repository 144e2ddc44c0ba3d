package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class ValidateLicenseReply extends FlaggedEvent {

	private String key;
	/**
	 * Kept as the string received under V2; nothing here parses it.
	 */
	private String timestamp;

	/**
	* Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	*/
	/* constructor-definition */
	public ValidateLicenseReply(){

		// Passes the same id and flag as the buffer constructor.
		super(285212808, false);
	}

	/**
	 * A missing V1 or V2 reads as null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		key = buffer.getStringOrDefault("V1", null);
		timestamp = buffer.getStringOrDefault("V2", null);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		buffer.putString("V1", key);
		buffer.putString("V2", timestamp);

		return buffer.flush();
	}

	/* constructor for reading events from a buffer */
	public ValidateLicenseReply(final DataBuffer buffer) throws Exception
	{
		super(285212808, buffer, false);
		readFields(buffer);
	}

	/**
	* getters
	**/
	public String getKey(){
		return this.key;
	}

	public String getTimestamp(){
		return this.timestamp;
	}

	/**
	* setters
	**/
	public void setKey( String key){
		 this.key = key;
	}

	public void setTimestamp( String timestamp){
		 this.timestamp = timestamp;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "SHARE_LOCATION_R";
	}
}
