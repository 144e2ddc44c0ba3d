/*
 * Carries an ErrorResponse as a tracked event linked to an UpdateGroupProfile request, filled by
 * setData for writing or parsed from a DataBuffer. Both constructors give the base class code
 * 536871021 and a false flag. write begins with writeHeader, then adds the payload under data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateGroupProfileErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private ErrorResponse data;

    public UpdateGroupProfileErrorDefaultR()
    {
        super(536871021, false);
    }
    @Override
    public UpdateGroupProfile getRequest()
    {
        // Null when the attached request is missing or is not an UpdateGroupProfile.
        if (this.request != null && this.request instanceof UpdateGroupProfile)
        {
            return (UpdateGroupProfile)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null payload is left out, leaving only the header.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateGroupProfileErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871021, buffer, false);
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
    public String getEventName() {return "UPDATE_GROUP_PROFILE_ERROR_DEFAULT_R";}
}
