/*
 * Names the GET_USER_CTK_F reply and returns its GetUserCtk request, or null when request2 is
 * missing or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetUserCtkResponse extends ApiEvent {

    @Override
    public GetUserCtk getRequest() {
        if ((this.request2 != null) && (this.request2 instanceof GetUserCtk)) {
            return (GetUserCtk) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "GET_USER_CTK_F";
    }
}
