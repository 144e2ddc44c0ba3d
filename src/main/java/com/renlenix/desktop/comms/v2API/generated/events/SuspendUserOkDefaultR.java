/*
 * Success event paired with a SuspendUserRequest that has no payload. write puts out only the
 * header, and reading from a buffer adds nothing beyond what the superclass does.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SuspendUserOkDefaultR extends ApiTrackedEvent {


    public SuspendUserOkDefaultR() {
        super(536871175, false);
    }

    @Override
    public SuspendUserRequest getRequest() {
        final BaseEvent request = this.request;
        // A request of another type makes this return null instead of throwing on the cast.
        if(request!=null && request instanceof SuspendUserRequest) {
            return (SuspendUserRequest) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        return buffer.flush();
    }

    public SuspendUserOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871175, buffer, false);
        readFields(buffer);
    }

    /**
     * Empty because this event declares no fields to read.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
    }
    

    @Override
    public String getEventName() {
        return "SUSPEND_USER_OK_DEFAULT_R";
    }

}
