/*
 * Carries an app.messages.ErrorResponse for a tracked event that pairs with
 * GetTrackerAgendaRequest. It uses the header layout with false passed to the base class. readData
 * restores data from a DataBuffer, and write emits it under "data".
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetTrackerAgendaErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.ErrorResponse data;

    public GetTrackerAgendaErrorDefaultR() {
        super(536871278, false);

    }

    @Override
    public GetTrackerAgendaRequest getRequest() {
        // Null comes back when the request is missing or is not a GetTrackerAgendaRequest.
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

    public GetTrackerAgendaErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871278, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // If reading fails, the exception is dropped and data remains null.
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
        return "GET_TRACKER_AGENDA_ERROR_DEFAULT_R";
    }
}
