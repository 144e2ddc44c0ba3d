/*
 * Response event named GET_USERS_LL_F that pairs with GetUsersLocationRequest. getRequest returns
 * request2 cast to that type, or null if request2 is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetUsersLlResponse extends ApiEvent {


    public GetUsersLlResponse() {
        super();
    }

    @Override
    public GetUsersLocationRequest getRequest(){
        if(request2 != null && request2 instanceof GetUsersLocationRequest) {
            return (GetUsersLocationRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "GET_USERS_LL_F";
    }
}
