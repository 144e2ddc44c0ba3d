/*
 * A future event whose getRequest casts request2 to JoinGroupRequest when the type matches, and
 * otherwise returns null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class JoinGroupFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public JoinGroupRequest getRequest() {
        if(request2 != null && request2 instanceof JoinGroupRequest){
            return (JoinGroupRequest)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "JOIN_GROUP_F";
    }
}
