package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Sends a WATCH_MESSAGE request for a message id.
 */
public class WatchMessageRequest extends ConfigurableEvent {

	/* field definitions */
	private String sbMessageId;

	/* constructor for reading events from a buffer */
	public WatchMessageRequest(final DataBuffer buffer) throws Exception
	{
		super(285212793, buffer, false);
		readFields(buffer);
	}

	/**
	 * A missing SBMessageId key leaves sbMessageId null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		sbMessageId = buffer.getStringOrDefault("SBMessageId", null);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		buffer.putString("SBMessageId", sbMessageId);

		return buffer.flush();
	}

	/* constructor */
	public WatchMessageRequest(String sBMessageId) {
		// All three constructors pass the same id and flag.
		super(285212793, false);
		this.sbMessageId = sBMessageId;
	}

	/**
	 * Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	 */
	public WatchMessageRequest() {
		super(285212793, false);
	}

	/**
	* getters
	**/
	public String getSbMessageId(){
		return this.sbMessageId;
	}

	/**
	* setters
	**/
	public void setSbMessageId( String sBMessageId){
		 this.sbMessageId = sBMessageId;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "WATCH_MESSAGE";
	}

	/**
	* Returns the URL for this command.
	*/
	@Override
	public String buildUrl(String baseUrl)
	{
		// The path is appended as is. A base of "host" gives "host/commands/watchSBMessage.php".
		return baseUrl + "/commands/watchSBMessage.php";
	}
}
