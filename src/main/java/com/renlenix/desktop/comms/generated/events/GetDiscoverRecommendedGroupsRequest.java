/*
 * Request event with no fields of its own, sent to the getRecommendedGroups.php command. write
 * emits only the base part and then flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetDiscoverRecommendedGroupsRequest extends ConfigurableEvent {
	
	public GetDiscoverRecommendedGroupsRequest() {
		super(285212875, false);
	}
	
	/**
	 * Reads nothing; the buffer constructor calls it after the base constructor.
	 */
	private void readFields(DataBuffer buff) throws Exception {
		
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		return buff.flush();
	}
	
	public GetDiscoverRecommendedGroupsRequest(
			DataBuffer buff)
			throws Exception {
		super(285212875, buff, false);
		
		readFields(buff);
	}

	@Override
	public String getEventName() {
		return "GET_DISCOVER_RECOMMENDED_GROUPS";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// A base "B" yields "B/commands/getRecommendedGroups.php".
		return baseUrl + "/commands/getRecommendedGroups.php";
	}
}
