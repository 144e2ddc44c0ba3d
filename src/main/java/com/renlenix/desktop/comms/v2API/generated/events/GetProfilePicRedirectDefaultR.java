/*
 * Carries DatacenterRouting data as a tracked API event tied to a GetProfilePicRequest. Like the
 * other picture variants, it passes true to the superclass and writes with writeSessionId, then
 * adds the routing map under "data" when set.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetProfilePicRedirectDefaultR extends ApiTrackedEvent{
    private DatacenterRouting data;

    public GetProfilePicRedirectDefaultR() {
        super(536936584, true);
    }

    @Override
    public GetProfilePicRequest getRequest() {
        if (request == null || !(request instanceof GetProfilePicRequest))
            return null;
        return (GetProfilePicRequest) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // A null payload leaves only the session id in the output.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public GetProfilePicRedirectDefaultR(final DataBuffer buffer) throws Exception {
        super(536936584, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            // Any exception is discarded, so a buffer without a readable "data" entry yields an
            // event with null data.
            data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(DatacenterRouting data) {
        this.data = data;
    }

    public DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_PROFILE_PIC_REDIRECT_DEFAULT_R";
    }
}
