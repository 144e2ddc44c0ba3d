package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class EmailAddress extends ConfigurableEvent {

	/* field definitions */
	private String sbCode; 

	/**
	* Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	*/
	/* constructor-definition */
	public EmailAddress(){

		super(285212721, false);
	}

	/**
	 * A missing SBCode key leaves sbCode null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		sbCode = buffer.getStringOrDefault("SBCode", null);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		// The field travels under the key "SBCode", and readFields must use the same key.
		buffer.putString("SBCode", sbCode);

		return buffer.flush();
	}

	/**
	 * Builds an event in memory; it needs to be written with the write method before it can be sent.
	 */
	/* constructor */
	public EmailAddress(String sBCode) {
		super(285212721, false);
		this.sbCode = sBCode;
	}

	/* constructor for reading events from a buffer */
	public EmailAddress(final DataBuffer buffer) throws Exception
	{
		super(285212721, buffer, false);
		readFields(buffer);
	}

	/**
	* getters
	**/
	public String getSbCode(){
		return this.sbCode;
	}

	/**
	* setters
	**/
	public void setSbCode( String sBCode){
		 this.sbCode = sBCode;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "GET_USER_CONTACTS";
	}

	/**
	* Returns the URL for this command.
	*/
	@Override
	public String buildUrl(String baseUrl)
	{
		// The path is appended as is, so baseUrl should not end with a slash.
		return baseUrl + "/commands/listUserContacts.php";
	}
}
