/*
 * Response event named SYNC_CLOUD_F. Its getRequest returns the inherited request2 as a
 * SyncCloudRequest, or null when request2 is unset or is another request type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class SyncCloudResponse extends ApiEvent {


    public SyncCloudResponse() {
        super();
    }

    @Override
    public SyncCloudRequest getRequest(){
        if(request2 != null && request2 instanceof SyncCloudRequest) {
            return (SyncCloudRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "SYNC_CLOUD_F";
    }
}
