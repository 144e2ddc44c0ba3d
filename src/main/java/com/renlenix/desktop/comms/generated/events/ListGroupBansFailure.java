/*
 * Failure event that only gives EventWithRequest the name "LIST_GROUP_BANS_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ListGroupBansFailure extends EventWithRequest {

    @Override
    public String getEventName()
    {
        return "LIST_GROUP_BANS_F";
    }

}
