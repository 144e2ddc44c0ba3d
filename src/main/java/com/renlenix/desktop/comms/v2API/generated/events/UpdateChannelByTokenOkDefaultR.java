/*
 * Marks a payload-free tracked event linked to an UpdateChannelByTokenRequest, using code
 * 536871073 and a false flag in both constructors. write puts only the header.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateChannelByTokenOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    public UpdateChannelByTokenOkDefaultR()
    {
        super(536871073, false);
    }
    @Override
    public UpdateChannelByTokenRequest getRequest()
    {
        // Null when the attached request is absent or of another type.
        if (this.request != null && this.request instanceof UpdateChannelByTokenRequest)
        {
            return (UpdateChannelByTokenRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        return buffer.flush();
    }

    public UpdateChannelByTokenOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871073, buffer, false);
        readData(buffer);
    }

    /**
     * Reads nothing, so a parsed instance holds only what the base constructor took from the
     * buffer.
     */
    private void readData(DataBuffer buffer) throws Exception {
    }

    @Override
    public String getEventName() {return "UPDATE_CHANNEL_BY_TOKEN_OK_DEFAULT_R";}
}
