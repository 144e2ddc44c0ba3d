/*
 * Supplies the event name INVITE_CONTACTS_TO_GROUP_SPOT_F on top of EventWithRequest and overrides
 * nothing else.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class InviteContactsToGroupSpotFailure extends EventWithRequest {
    @Override
    public String getEventName() {
        return "INVITE_CONTACTS_TO_GROUP_SPOT_F";
    }
}
