/*
 * Request event built entirely on EventWithRequest; this class only supplies its event name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetMessageAuditRequest2 extends EventWithRequest {
    @Override
    public String getEventName() {
        return "GET_MESSAGE_AUDIT_F";
    }
}
