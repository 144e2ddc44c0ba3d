package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class ListGroupBannedResponse extends ApiEvent {

    /**
     * Returns the paired request only if it is a ListGroupBanned, otherwise null.
     */
    @Override
    public ListGroupBanned getRequest() {
        if ((this.request2 != null) && (this.request2 instanceof ListGroupBanned)) {
            return (ListGroupBanned) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "LIST_GROUP_BANNED_F";
    }
}
