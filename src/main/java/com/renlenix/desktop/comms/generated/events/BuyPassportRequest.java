package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Purchase pass request event<BR><BR>
 *      This event will be sent as an HTTP request instead of raw protocol one
 */ 
public class BuyPassportRequest extends ConfigurableEvent {
/* Event methods */
	public BuyPassportRequest() {
		super(285212877, false);
	}
	
	@Override
	public int write(DataBuffer buff) throws Exception {
		// There are no parameters, so only the base fields are written.
		super.write(buff);
		return buff.flush();
	}
	
	public BuyPassportRequest(DataBuffer buff) throws Exception {
		// The id and flag must match the no-argument constructor.
		super(285212877, buff, false);
		readFields(buff);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
	}

/* Event info */
	@Override
	public String getEventName() {
		return "BUY_PASSPORT";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/getRecommendedGroups.php";
	}
	
}
