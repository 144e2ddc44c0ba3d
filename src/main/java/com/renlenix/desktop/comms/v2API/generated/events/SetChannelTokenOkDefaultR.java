/*
 * Success event paired with a SetChannelTokenCommand that has no payload of its own. write puts
 * out only the header, and reading from a buffer adds nothing beyond what the superclass takes
 * from it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SetChannelTokenOkDefaultR extends ApiTrackedEvent {


    public SetChannelTokenOkDefaultR() {
        super(536871088, false);
    }

    @Override
    public SetChannelTokenCommand getRequest() {
        final BaseEvent request = this.request;
        // A request of another type makes this return null rather than throw.
        if(request!=null && request instanceof SetChannelTokenCommand) {
            return (SetChannelTokenCommand) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        return buffer.flush();
    }

    public SetChannelTokenOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871088, buffer, false);
        readFields(buffer);
    }

    /**
     * Empty because this event declares no fields to decode.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
    }
    

    @Override
    public String getEventName() {
        return "SET_CHANNEL_TOKEN_OK_DEFAULT_R";
    }

}
