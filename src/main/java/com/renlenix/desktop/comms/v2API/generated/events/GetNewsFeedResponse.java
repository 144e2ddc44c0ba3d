/*
 * Names the GET_NEWS_FEED_F reply and returns the GetNewsFeed request it answers, or null when
 * request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetNewsFeedResponse extends ApiEvent {

    @Override
    public GetNewsFeed getRequest() {
        if ((this.request2 != null) && (this.request2 instanceof GetNewsFeed)) {
            return (GetNewsFeed) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "GET_NEWS_FEED_F";
    }
}
