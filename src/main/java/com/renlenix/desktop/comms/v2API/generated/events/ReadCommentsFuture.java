/*
 * A typed future event: getRequest yields request2 cast to ReadComments, or null if request2 is
 * null or some other type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class ReadCommentsFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public ReadComments getRequest() {
        if(request2 != null && request2 instanceof ReadComments){
            return (ReadComments)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "READ_COMMENTS_F";
    }
}
