/*
 * Names the REST_BAN_USER_FROM_GROUP_F reply and returns the RestBanUserFromGroupEvent it answers,
 * or null when request2 is missing or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestBanUserFromGroupResponse extends ApiEvent {

    @Override
    public RestBanUserFromGroupEvent getRequest() {
        if ((this.request2 != null) && (this.request2 instanceof RestBanUserFromGroupEvent)) {
            return (RestBanUserFromGroupEvent) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "REST_BAN_USER_FROM_GROUP_F";
    }
}
