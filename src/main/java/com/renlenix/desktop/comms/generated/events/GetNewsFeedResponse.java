/*
 * Response event carrying a string-to-string map of news feed items under the key "V1", read with
 * getStringMap and written with putMap. Unlike most events here, it passes true as the base flag
 * in both constructors.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import java.util.Map;

public class GetNewsFeedResponse extends FlaggedEvent {

	private Map<String, String> newsFeedItems;

	public GetNewsFeedResponse() {
		super(285212804, true);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		
		newsFeedItems = buff.getStringMap("V1");
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		
		buff.putMap("V1", newsFeedItems);

		return buff.flush();
	}
	
	public GetNewsFeedResponse(
			DataBuffer buff)
			throws Exception {
		super(285212804, buff, true);
		
		readFields(buff);
	}

	public Map<String, String> getNewsFeedItems() {
		return newsFeedItems;
	}
	
	/**
	 * Stores the caller's map by reference, so later changes to that map show up in the next
	 * write.
	 */
	public void setNewsFeedItems(Map<String, String> newsFeedItems) {
		this.newsFeedItems = newsFeedItems;
	}
	
	@Override
	public String getEventName() {
		return "GET_NEWS_FEED_R";
	}
}
