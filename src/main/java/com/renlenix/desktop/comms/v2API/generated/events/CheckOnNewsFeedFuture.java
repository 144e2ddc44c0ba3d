/*
 * Gives back the request held in the inherited request2 field as a CheckOnNewsFeedRequest. It
 * returns null when no request is held or the request is of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class CheckOnNewsFeedFuture extends ApiEvent {

    @Override
    public CheckOnNewsFeedRequest getRequest() {
        if (request2 != null && request2 instanceof CheckOnNewsFeedRequest) {
            return (CheckOnNewsFeedRequest) request2;
        }

        return null;
    }

    @Override
    public String getEventName() {
        return "CHECK_ON_NEWS_FEED_F";
    }

}
