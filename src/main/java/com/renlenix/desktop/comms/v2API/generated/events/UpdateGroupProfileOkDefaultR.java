/*
 * Carries a GroupProfileContainer as a tracked event linked to an UpdateGroupProfile request. It
 * is set through setData before write, or read back from a DataBuffer. Both constructors pass code
 * 536871020 and a false flag to the base class, and write begins with writeHeader.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.GroupProfileContainer;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateGroupProfileOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private GroupProfileContainer data;

    public UpdateGroupProfileOkDefaultR()
    {
        super(536871020, false);
    }
    @Override
    public UpdateGroupProfile getRequest()
    {
        // Returns null if no request is attached or it is of another type.
        if (this.request != null && this.request instanceof UpdateGroupProfile)
        {
            return (UpdateGroupProfile)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // Written under the key data, matching readData, and skipped when the payload is null.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public UpdateGroupProfileOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871020, buffer, false);
        readData(buffer);
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            this.data = new GroupProfileContainer(buffer, "data", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
    }

    public void setData(GroupProfileContainer data)
    {
        this.data = data;
    }
    public GroupProfileContainer getData()
    {
        return this.data;
    }
    @Override
    public String getEventName() {return "UPDATE_GROUP_PROFILE_OK_DEFAULT_R";}
}
