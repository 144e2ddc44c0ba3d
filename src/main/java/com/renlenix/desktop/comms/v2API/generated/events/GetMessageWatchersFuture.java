/*
 * Gives back the request held in the inherited request2 field as a GetMessageWatchers. It returns
 * null when no request is held or the request is of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetMessageWatchersFuture extends ApiEvent {

    @Override
    public GetMessageWatchers getRequest() {
        if (request2 != null && request2 instanceof GetMessageWatchers) {
            return (GetMessageWatchers) request2;
        }

        return null;
    }

    @Override
    public String getEventName() {
        return "GET_MESSAGE_WATCHERS_F";
    }

}
