/*
 * Failure event whose only behaviour of its own is to report the name GET_SB_USERS_AROUND_F; the
 * rest comes from EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ListGroupMembersEvent2 extends EventWithRequest {
	
	@Override
    public String getEventName() {
        return "GET_SB_USERS_AROUND_F";
    }
}
