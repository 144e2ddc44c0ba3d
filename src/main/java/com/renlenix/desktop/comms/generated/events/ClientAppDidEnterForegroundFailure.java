/*
 * A failure event that adds nothing to EventWithRequest except the name it reports.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ClientAppDidEnterForegroundFailure extends EventWithRequest {


    @Override
    public String getEventName() {
        return "CLIENT_APP_DID_ENTER_FOREGROUND_F";
    }
}
