/*
 * Carries a PicProfileMessage as a tracked event linked to an UpdateGroupProfilePicRequest, set
 * through setData or read from a DataBuffer. Both constructors pass code 536871050 and a true flag
 * to the base class. write starts with writeSessionId and then adds the payload under data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.PicProfileMessage;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateGroupProfilePicOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private PicProfileMessage data;

    public UpdateGroupProfilePicOkDefaultR()
    {
        super(536871050, true);
    }
    @Override
    public UpdateGroupProfilePicRequest getRequest()
    {
        // Yields null when the attached request is absent or of another type.
        if (this.request != null && this.request instanceof UpdateGroupProfilePicRequest)
        {
            return (UpdateGroupProfilePicRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // Skipped for a null payload, and the key data here must match the one readData uses for a
        // round trip to keep it.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateGroupProfilePicOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871050, buffer, true);
        readData(buffer);
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            this.data = new PicProfileMessage(buffer, "data", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
    }

    public void setData(PicProfileMessage data)
    {
        this.data = data;
    }
    public PicProfileMessage getData()
    {
        return this.data;
    }
    @Override
    public String getEventName() {return "UPDATE_GROUP_PROFILE_PIC_OK_DEFAULT_R";}
}
