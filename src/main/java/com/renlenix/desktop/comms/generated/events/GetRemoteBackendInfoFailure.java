/*
 * A failure event that only supplies its name; all else comes from EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetRemoteBackendInfoFailure extends EventWithRequest {


    @Override
    public String getEventName() {
        return "GET_REMOTE_BACKEND_INFO_F";
    }
}
