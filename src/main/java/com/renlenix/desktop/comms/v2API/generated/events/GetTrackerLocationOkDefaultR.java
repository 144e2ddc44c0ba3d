/*
 * Carries an app.messages.TrackerLocation payload for a tracked event answering
 * GetTrackerLocation. It is built empty and filled by setData before write, or parsed from a
 * DataBuffer, where readData reads the "data" entry. The same id and false flag are used either
 * way.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetTrackerLocationOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.TrackerLocation data;

    public GetTrackerLocationOkDefaultR() {
        super(536871280, false);

    }

    @Override
    public GetTrackerLocation getRequest() {
        // Null is returned for a missing request or one of another type.
        if (request != null && request instanceof GetTrackerLocation) {
            return (GetTrackerLocation) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetTrackerLocationOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871280, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // An exception from this read is caught, leaving data null for getData.
            data = new app.messages.TrackerLocation(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.TrackerLocation data) {
        this.data = data;
    }

    public app.messages.TrackerLocation getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_TRACKER_LOCATION_OK_DEFAULT_R";
    }
}
