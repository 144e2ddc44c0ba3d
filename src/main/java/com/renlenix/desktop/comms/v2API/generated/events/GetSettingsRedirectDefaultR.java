/*
 * Stores app.messages.DatacenterRouting as the data of a tracked event paired with GetSettings,
 * under id 536936640. Both constructors pass that id and false to the base class, and the
 * DataBuffer one then calls readData to fill data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSettingsRedirectDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.DatacenterRouting data;

    public GetSettingsRedirectDefaultR() {
        super(536936640, false);

    }

    @Override
    public GetSettings getRequest() {
        // Returns null unless the request is a GetSettings.
        if (request != null && request instanceof GetSettings) {
            return (GetSettings) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // Writes the header, then the "data" map only when data is non-null, then returns the
        // flush result.
        writeHeader(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetSettingsRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936640, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // On a parse exception the catch leaves data null and construction continues.
            data = new app.messages.DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.DatacenterRouting data) {
        this.data = data;
    }

    public app.messages.DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_SETTINGS_REDIRECT_DEFAULT_R";
    }
}
