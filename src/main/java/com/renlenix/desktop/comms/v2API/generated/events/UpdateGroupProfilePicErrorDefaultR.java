/*
 * Carries an ErrorResponse as a tracked event linked to an UpdateGroupProfilePicRequest, built
 * empty for sending or parsed from a DataBuffer. Both constructors give the base class code
 * 536871051 and a true flag. write leads with writeSessionId rather than writeHeader.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateGroupProfilePicErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private ErrorResponse data;

    public UpdateGroupProfilePicErrorDefaultR()
    {
        super(536871051, true);
    }
    @Override
    public UpdateGroupProfilePicRequest getRequest()
    {
        // Null comes back when no request is attached or it is not an
        // UpdateGroupProfilePicRequest.
        if (this.request != null && this.request instanceof UpdateGroupProfilePicRequest)
        {
            return (UpdateGroupProfilePicRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // A null payload writes nothing after the session id.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateGroupProfilePicErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871051, buffer, true);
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
    public String getEventName() {return "UPDATE_GROUP_PROFILE_PIC_ERROR_DEFAULT_R";}
}
