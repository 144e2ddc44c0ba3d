/*
 * Marks success for a GetProfilePicRequest as a tracked API event with no payload: write emits
 * only the session id, and readData reads nothing after the superclass constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetProfilePicOkDefaultR extends ApiTrackedEvent{
    public GetProfilePicOkDefaultR() {
        super(536871047, true);
    }

    @Override
    public GetProfilePicRequest getRequest() {
        if (request == null || !(request instanceof GetProfilePicRequest))
            return null;
        return (GetProfilePicRequest) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // Nothing follows the session id, so the flushed output holds no "data" key.
        return buffer.flush();
    }

    public GetProfilePicOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871047, buffer, true);
        readData(buffer);
    }

    /**
     * Empty because this event carries no fields; only the superclass constructor reads from the
     * buffer.
     */
    private void readData(final DataBuffer buffer) throws Exception {
    }

    @Override
    public String getEventName() {
        return "GET_PROFILE_PIC_OK_DEFAULT_R";
    }
}
