/*
 * Wraps a ProfileBundle as a tracked API event answering a GetProfileRequest. write sends the
 * header followed by the bundle's map under "data". The DataBuffer constructor reads the bundle
 * back from that key after the superclass has read.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ProfileBundle;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetProfileOkDefaultR extends ApiTrackedEvent{
    private ProfileBundle data;

    public GetProfileOkDefaultR() {
        // Both constructors pass the same event code and false, matching write's use of
        // writeHeader.
        super(536870926, false);
    }

    @Override
    public GetProfileRequest getRequest() {
        if (request == null || !(request instanceof GetProfileRequest))
            return null;
        return (GetProfileRequest) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public GetProfileOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536870926, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            // Any exception is dropped, leaving data null.
            data = new ProfileBundle(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(ProfileBundle data) {
        this.data = data;
    }

    public ProfileBundle getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_PROFILE_OK_DEFAULT_R";
    }
}
