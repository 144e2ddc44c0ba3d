/*
 * A future event whose getRequest returns request2 as a ReadCloudRequest, or null when it is unset
 * or does not match that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class ReadCloudFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public ReadCloudRequest getRequest() {
        if(request2 != null && request2 instanceof ReadCloudRequest){
            return (ReadCloudRequest)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "READ_CLOUD_F";
    }
}
