/*
 * Carries a TrackerProfileMessage as a tracked event linked to an UpdateGpsTrackerProfileRequest,
 * set through setData or read from a DataBuffer. Both constructors pass code 536871286 and a false
 * flag to the base class. write starts with writeHeader and then adds the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.TrackerProfileMessage;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateGPSTrackerProfileOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private TrackerProfileMessage data;

    public UpdateGPSTrackerProfileOkDefaultR()
    {
        super(536871286, false);
    }
    @Override
    public UpdateGpsTrackerProfileRequest getRequest()
    {
        // Yields null when no request is attached or when the attached one is not an
        // UpdateGpsTrackerProfileRequest.
        if (this.request != null && this.request instanceof UpdateGpsTrackerProfileRequest)
        {
            return (UpdateGpsTrackerProfileRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // Skipped when the payload is null, so the buffer then carries only the header.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateGPSTrackerProfileOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871286, buffer, false);
        readData(buffer);
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            this.data = new TrackerProfileMessage(buffer, "data", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
    }

    public void setData(TrackerProfileMessage data)
    {
        this.data = data;
    }
    public TrackerProfileMessage getData()
    {
        return this.data;
    }
    @Override
    public String getEventName() {return "UPDATE_GPS_TRACKER_PROFILE_OK_DEFAULT_R";}
}
