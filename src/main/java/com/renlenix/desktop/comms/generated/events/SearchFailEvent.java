package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure event without payload; the event name is all it carries.
 */
public class SearchFailEvent extends EventWithRequest {
    @Override
    public String getEventName() {
        return "SEARCH_F";
    }
}
