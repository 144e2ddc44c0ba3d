package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class NewsFeedNotification2 extends ClientEvent {

	/* field definitions */
	private String key; 
	private String sbCode; 
	private String itemPayload; 
	private int type; 

	/**
	 * Missing V1 to V3 read as null. A missing V4 reads as 0, which cannot be told apart from an
	 * explicit type 0.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		key = buffer.getStringOrDefault("V1", null);
		sbCode = buffer.getStringOrDefault("V2", null);
		itemPayload = buffer.getStringOrDefault("V3", null);
		type = buffer.getIntOrDefault("V4", 0);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		buffer.putString("V1", key);
		buffer.putString("V2", sbCode);
		buffer.putString("V3", itemPayload);
		buffer.putInt("V4", type);

		return buffer.flush();
	}

	/**
	 * Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	 */
	public NewsFeedNotification2() {
		// All three constructors pass the same id.
		super(385875985);
	}

	/* constructor for reading events from a buffer */
	public NewsFeedNotification2(final DataBuffer buffer) throws Exception
	{
		super(385875985, buffer);
		readFields(buffer);
	}

	/* constructor */
	public NewsFeedNotification2(String key, String sBCode, String itemPayload, int type) {
		super(385875985);
		this.key = key;
		this.sbCode = sBCode;
		this.itemPayload = itemPayload;
		this.type = type;
	}

	/**
	* getters
	**/
	public String getItemPayload(){
		return this.itemPayload;
	}

	public String getKey(){
		return this.key;
	}

	public String getSbCode(){
		return this.sbCode;
	}

	public int getType(){
		return this.type;
	}

	/**
	* setters
	**/
	public void setItemPayload( String itemPayload){
		 this.itemPayload = itemPayload;
	}

	public void setKey( String key){
		 this.key = key;
	}

	public void setSbCode( String sBCode){
		 this.sbCode = sBCode;
	}

	public void setType( int type){
		 this.type = type;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "NEWS_FEED_NOTIFICATION_V2";
	}
}
