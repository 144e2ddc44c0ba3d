/*
 * Holds an app.messages.TrackerProfileInfo payload for a tracked event answering
 * GetTrackerAgendaRequest. The object is serialised through its toMap under "data" after the
 * header, and it is rebuilt from the same key when the event is parsed from a DataBuffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetTrackerAgendaOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.TrackerProfileInfo data;

    public GetTrackerAgendaOkDefaultR() {
        super(536871277, false);

    }

    @Override
    public GetTrackerAgendaRequest getRequest() {
        // Any request other than a GetTrackerAgendaRequest, including null, yields null.
        if (request != null && request instanceof GetTrackerAgendaRequest) {
            return (GetTrackerAgendaRequest) request;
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

    public GetTrackerAgendaOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871277, buffer, false);
        // readData runs after the base class has received the buffer; it fills data, or leaves it
        // null if TrackerProfileInfo cannot be read.
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            data = new app.messages.TrackerProfileInfo(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.TrackerProfileInfo data) {
        this.data = data;
    }

    public app.messages.TrackerProfileInfo getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_TRACKER_AGENDA_OK_DEFAULT_R";
    }
}
