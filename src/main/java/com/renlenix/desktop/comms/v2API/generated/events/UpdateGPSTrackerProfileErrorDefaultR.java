/*
 * Carries an ErrorResponse as a tracked event linked to an UpdateGpsTrackerProfileRequest. It is
 * built empty and filled through setData before write, or parsed from a DataBuffer. Both
 * constructors give the base class code 536871287 and a false flag, and write leads with
 * writeHeader.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateGPSTrackerProfileErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private ErrorResponse data;

    public UpdateGPSTrackerProfileErrorDefaultR()
    {
        super(536871287, false);
    }
    @Override
    public UpdateGpsTrackerProfileRequest getRequest()
    {
        // Null comes back when there is no attached request or it is of another type than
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
        // The payload goes under the key data, which readData reads back; a null payload is
        // skipped.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateGPSTrackerProfileErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871287, buffer, false);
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
    public String getEventName() {return "UPDATE_GPS_TRACKER_PROFILE_ERROR_DEFAULT_R";}
}
