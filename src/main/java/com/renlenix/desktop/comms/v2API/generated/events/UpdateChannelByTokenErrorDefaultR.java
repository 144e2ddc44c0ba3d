/*
 * Carries an ErrorResponse as a tracked event linked to an UpdateChannelByTokenRequest, either
 * filled by setData for writing or parsed from a DataBuffer. Both constructors give the base class
 * code 536871074 and a false flag. write then begins with writeHeader and adds the payload under
 * the key data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateChannelByTokenErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private ErrorResponse data;

    public UpdateChannelByTokenErrorDefaultR()
    {
        super(536871074, false);
    }
    @Override
    public UpdateChannelByTokenRequest getRequest()
    {
        // Null results when no request is attached or the attached one is not an
        // UpdateChannelByTokenRequest.
        if (this.request != null && this.request instanceof UpdateChannelByTokenRequest)
        {
            return (UpdateChannelByTokenRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null payload is skipped, so only the header is written.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateChannelByTokenErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871074, buffer, false);
        readData(buffer);
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            this.data = new ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
    }

    public void setData(ErrorResponse data)
    {
        this.data = data;
    }
    public ErrorResponse getData()
    {
        return this.data;
    }
    @Override
    public String getEventName() {return "UPDATE_CHANNEL_BY_TOKEN_ERROR_DEFAULT_R";}
}
