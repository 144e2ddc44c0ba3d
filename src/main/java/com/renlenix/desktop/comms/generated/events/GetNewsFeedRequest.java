package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetNewsFeedRequest extends ConfigurableEvent {

	/* field definitions */
	private int feeds; 
	private String date; 
	private String sense; 

	/**
	 * Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	 */
	public GetNewsFeedRequest() {
		super(285212803, true);
	}

	/**
	 * A missing xFeeds reads as 0, and a missing yDate or zSense reads as null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		feeds = buffer.getIntOrDefault("xFeeds", 0);
		date = buffer.getStringOrDefault("yDate", null);
		sense = buffer.getStringOrDefault("zSense", null);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		buffer.putInt("xFeeds", feeds);
		buffer.putString("yDate", date);
		buffer.putString("zSense", sense);

		return buffer.flush();
	}

	/**
	 * Builds an event in memory; it needs to be written with the write method before it can be sent.
	 */
	/* constructor */
	public GetNewsFeedRequest(int xFeeds, String yDate, String zSense) {
		// Passes the same id and flag as the no-argument and buffer constructors.
		super(285212803, true);
		this.feeds = xFeeds;
		this.date = yDate;
		this.sense = zSense;
	}

	/* constructor for reading events from a buffer */
	public GetNewsFeedRequest(final DataBuffer buffer) throws Exception
	{
		super(285212803, buffer, true);
		readFields(buffer);
	}

	/**
	* getters
	**/
	public int getFeeds(){
		return this.feeds;
	}

	public String getDate(){
		return this.date;
	}

	public String getSense(){
		return this.sense;
	}

	/**
	* setters
	**/
	public void setFeeds( int xFeeds){
		 this.feeds = xFeeds;
	}

	public void setDate( String yDate){
		 this.date = yDate;
	}

	public void setSense( String zSense){
		 this.sense = zSense;
	}


	/* event name definition */
	@Override
	public String getEventName() 
	{
		return "GET_NEWS_FEED";
	}

	/**
	* Returns the URL for this command.
	*/
	@Override
	public String buildUrl(String baseUrl) 
	{
		// The path is appended as is. A base of "host" gives "host/commands/navigateTL.php", and a
		// base ending in a slash yields a double slash.
		return baseUrl + "/commands/navigateTL.php";
	}
}
