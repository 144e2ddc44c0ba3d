/*
 * A future event whose getRequest narrows request2 to UpdateGroupProfile, or returns null when
 * request2 is missing or of another class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class UpdateGroupProfileFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public UpdateGroupProfile getRequest() {
        if(request2 != null && request2 instanceof UpdateGroupProfile){
            return (UpdateGroupProfile)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "UPDATE_GROUP_PROFILE_F";
    }
}
