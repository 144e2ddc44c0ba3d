/*
 * Carries a DatacenterRouting payload as a tracked event linked to an UpdateChannelByTokenRequest,
 * set through setData or read from a DataBuffer. Both constructors pass code 536936610 and a false
 * flag to the base class. write begins with writeHeader, then adds the payload under the key data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateChannelByTokenRedirectDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private DatacenterRouting data;

    public UpdateChannelByTokenRedirectDefaultR()
    {
        super(536936610, false);
    }
    @Override
    public UpdateChannelByTokenRequest getRequest()
    {
        // Returns null if no request is attached or it is not an UpdateChannelByTokenRequest.
        if (this.request != null && this.request instanceof UpdateChannelByTokenRequest)
        {
            return (UpdateChannelByTokenRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null routing payload is left out, and readData would then leave the parsed field null
        // too.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateChannelByTokenRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936610, buffer, false);
        readData(buffer);
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            this.data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
    }

    public void setData(DatacenterRouting data)
    {
        this.data = data;
    }
    public DatacenterRouting getData()
    {
        return this.data;
    }
    @Override
    public String getEventName() {return "UPDATE_CHANNEL_BY_TOKEN_REDIRECT_DEFAULT_R";}
}
