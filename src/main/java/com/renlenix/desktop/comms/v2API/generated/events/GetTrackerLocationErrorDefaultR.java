/*
 * Wraps an app.messages.ErrorResponse as the payload of a tracked event tied to
 * GetTrackerLocation, using id 536871281 with the false flag. write emits the header and the
 * optional "data" map, and the buffer constructor reads that map back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetTrackerLocationErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.ErrorResponse data;

    public GetTrackerLocationErrorDefaultR() {
        super(536871281, false);

    }

    @Override
    public GetTrackerLocation getRequest() {
        // Returns null unless the attached request is a GetTrackerLocation.
        if (request != null && request instanceof GetTrackerLocation) {
            return (GetTrackerLocation) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // When data is null, only the header is written before flush.
        writeHeader(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetTrackerLocationErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871281, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // A failed parse is caught and ignored, and data stays null.
            data = new app.messages.ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.ErrorResponse data) {
        this.data = data;
    }

    public app.messages.ErrorResponse getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_TRACKER_LOCATION_ERROR_DEFAULT_R";
    }
}
