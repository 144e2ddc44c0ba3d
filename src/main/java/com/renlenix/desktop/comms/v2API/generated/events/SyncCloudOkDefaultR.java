/*
 * Carries a SyncSettings payload as a tracked event linked to a SyncCloudRequest. It is filled by
 * setData before write, or read back from a DataBuffer by the second constructor. Both
 * constructors give the base class code 536871178 and a false flag, and write begins with
 * writeHeader.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.SyncSettings;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SyncCloudOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private SyncSettings data;

    public SyncCloudOkDefaultR()
    {
        super(536871178, false);
    }
    @Override
    public SyncCloudRequest getRequest()
    {
        // Yields null when no request is attached or when the attached request is of another type.
        if (this.request != null && this.request instanceof SyncCloudRequest)
        {
            return (SyncCloudRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // The payload goes under the key data, the same key readData reads, so a write-then-read
        // round trip keeps it; a null payload is left out.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public SyncCloudOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871178, buffer, false);
        readData(buffer);
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            this.data = new SyncSettings(buffer, "data", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
    }

    public void setData(SyncSettings data)
    {
        this.data = data;
    }
    public SyncSettings getData()
    {
        return this.data;
    }
    @Override
    public String getEventName() {return "SYNC_CLOUD_OK_DEFAULT_R";}
}
