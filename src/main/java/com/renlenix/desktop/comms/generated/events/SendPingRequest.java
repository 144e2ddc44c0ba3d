package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SendPingRequest extends ConfigurableEvent {

	/* field definitions */
	private String sbCode; 
	private String uniqueId; 
	private long date;

	/**
	 * Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	 */
	public SendPingRequest() {
		super(285212725, false);
	}

	/**
	 * Missing keys read as null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		sbCode = buffer.getStringOrDefault("SBCode", null);
		uniqueId = buffer.getStringOrDefault("msgUniqueId", null);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		buffer.putString("SBCode", sbCode);
		// uniqueId travels under the key "msgUniqueId", not "uniqueId".
		buffer.putString("msgUniqueId", uniqueId);

		return buffer.flush();
	}

	/**
	 * Builds an event in memory; it needs to be written with the write method before it can be sent.
	 */
	/* constructor */
	public SendPingRequest(String sBCode, String uniqueId, long date) {
		super(285212725, false);
		this.sbCode = sBCode;
		this.uniqueId = uniqueId;
		this.date = date;
	}

	/* constructor for reading events from a buffer */
	public SendPingRequest(final DataBuffer buffer) throws Exception
	{
		super(285212725, buffer, false);
		readFields(buffer);
	}

	/**
	* getters
	**/
	public long getDate(){
		return this.date;
	}

	public String getSbCode(){
		return this.sbCode;
	}

	public String getUniqueId(){
		return this.uniqueId;
	}

	/**
	* setters
	**/
	public void setDate( long date){
		this.date = date;
	}

	public void setSbCode( String sBCode){
		this.sbCode = sBCode;
	}

	public void setUniqueId( String uniqueId){
		this.uniqueId = uniqueId;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "SEND_PING";
	}

	/**
	* Returns the URL for this command.
	*/
	@Override
	public String buildUrl(String baseUrl)
	{
		// The path is appended as is. A base of "host" gives "host/commands/pingContact.php".
		return baseUrl + "/commands/pingContact.php";
	}
}
