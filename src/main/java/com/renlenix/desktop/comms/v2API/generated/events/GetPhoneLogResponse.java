/*
 * Response event named GET_PHONE_LOG_F. Its getRequest returns the inherited request2 cast to
 * GetPhoneLogRequest, or null when request2 is unset or of any other type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetPhoneLogResponse extends ApiEvent {


    public GetPhoneLogResponse() {
        super();
    }

    @Override
    public GetPhoneLogRequest getRequest(){
        if(request2 != null && request2 instanceof GetPhoneLogRequest) {
            return (GetPhoneLogRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "GET_PHONE_LOG_F";
    }
}
