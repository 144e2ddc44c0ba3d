/*
 * Links a completion event to its ListGroupAdmins request, returning it from a narrowed getRequest
 * and naming the event with a fixed string.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class ListGroupAdminsFuture extends ApiEvent {

    @Override
    public ListGroupAdmins getRequest() {
        // If request2 is null or of another request type, the result is null.
        if ((request2 != null) && (request2 instanceof ListGroupAdmins)) {
            return (ListGroupAdmins) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "LIST_GROUP_ADMINS_F";
    }
}
