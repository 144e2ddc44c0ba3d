/*
 * Success event paired with a SuspendChannelRequest and carrying no payload. write puts out only
 * the header, and reading from a buffer adds nothing after the superclass has handled it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SuspendChannelOkDefaultR extends ApiTrackedEvent {


    public SuspendChannelOkDefaultR() {
        super(536871032, false);
    }

    @Override
    public SuspendChannelRequest getRequest() {
        final BaseEvent request = this.request;
        // Any request that is not a SuspendChannelRequest gives null rather than a cast failure.
        if(request!=null && request instanceof SuspendChannelRequest) {
            return (SuspendChannelRequest) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        return buffer.flush();
    }

    public SuspendChannelOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871032, buffer, false);
        readFields(buffer);
    }

    /**
     * No fields to decode, as the event declares none of its own.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
    }
    

    @Override
    public String getEventName() {
        return "SUSPEND_CHANNEL_OK_DEFAULT_R";
    }

}
