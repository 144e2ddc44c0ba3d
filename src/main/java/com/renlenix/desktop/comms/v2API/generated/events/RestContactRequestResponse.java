/*
 * Response event named REST_CONTACT_REQUEST_F. getRequest hands back the inherited request2 cast
 * to RestContactRequest when it has that type, and returns null in every other case.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestContactRequestResponse extends ApiEvent {


    public RestContactRequestResponse() {
        super();
    }

    @Override
    public RestContactRequest getRequest(){
        if(request2 != null && request2 instanceof RestContactRequest) {
            return (RestContactRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "REST_CONTACT_REQUEST_F";
    }
}
