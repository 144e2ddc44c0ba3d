/*
 * A future event that exposes request2 as a GetSessionKeyRequest through getRequest, or null if it
 * is missing or of another class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class GetSessionKeyFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public GetSessionKeyRequest getRequest() {
        if(request2 != null && request2 instanceof GetSessionKeyRequest){
            return (GetSessionKeyRequest)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "GET_SESSION_KEY_F";
    }
}
