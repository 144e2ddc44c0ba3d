/*
 * Failure event that adds nothing to EventWithRequest except its own event name string.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetLocalRemoteBackendInfoFailure extends EventWithRequest {

    @Override
    public String getEventName()
    {
        return "GET_LOCAL_REMOTE_BACKEND_INFO_F";
    }

}
