package com.renlenix.desktop.comms.v2API.generated.events;

public class CheckOnIxnoLinFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public CheckOnIxnoLin getRequest() {
        // Returns request2 as a CheckOnIxnoLin, or null when it is unset or another type.
        if(request2 != null && request2 instanceof CheckOnIxnoLin){
            return (CheckOnIxnoLin)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "CHECK_ON_IM_BOX_F";
    }
}
