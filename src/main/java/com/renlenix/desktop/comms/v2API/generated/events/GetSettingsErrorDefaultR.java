/*
 * Holds an app.messages.ErrorResponse payload for a tracked event answering a GetSettings request.
 * It follows the header-based layout: header, optional "data" map, flush. The buffer constructor
 * restores data through readData, and setData and getData access it directly.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSettingsErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.ErrorResponse data;

    public GetSettingsErrorDefaultR() {
        super(536871104, false);

    }

    @Override
    public GetSettings getRequest() {
        // Matches only a GetSettings request and otherwise returns null.
        if (request != null && request instanceof GetSettings) {
            return (GetSettings) request;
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

    public GetSettingsErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871104, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // Parse errors are caught and ignored, leaving data null.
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
        return "GET_SETTINGS_ERROR_DEFAULT_R";
    }
}
