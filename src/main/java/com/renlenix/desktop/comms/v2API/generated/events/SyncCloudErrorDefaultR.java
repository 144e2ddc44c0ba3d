/*
 * Carries an ErrorResponse payload as a tracked event linked to a SyncCloudRequest. The
 * no-argument constructor builds an empty instance that setData fills before write. The buffer
 * constructor parses one from a DataBuffer. write starts with writeHeader, then adds the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SyncCloudErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private ErrorResponse data;

    public SyncCloudErrorDefaultR()
    {
        // Both constructors must pass the same code, 536871179, and the same false flag to the
        // base class, or a written event and its parsed copy would disagree.
        super(536871179, false);
    }
    @Override
    public SyncCloudRequest getRequest()
    {
        // Yields null both when no request is attached and when the attached one is another type,
        // so callers must check for null.
        if (this.request != null && this.request instanceof SyncCloudRequest)
        {
            return (SyncCloudRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null payload is skipped, leaving only the header in the buffer.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public SyncCloudErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871179, buffer, false);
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
    public String getEventName() {return "SYNC_CLOUD_ERROR_DEFAULT_R";}
}
