/*
 * Event with no fields of its own; it overrides only getEventName, returning "GET_NEWS_FEED_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetNewsFeedFailure extends EventWithRequest {
	
	public GetNewsFeedFailure() {
	}
	
	@Override
	public String getEventName() {
		return "GET_NEWS_FEED_F";
	}
}
