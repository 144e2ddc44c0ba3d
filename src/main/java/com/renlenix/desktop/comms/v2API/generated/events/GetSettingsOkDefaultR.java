/*
 * Carries an app.messages.CacheFileMatcher as the payload of a tracked event whose request is a
 * GetSettings. The event is written as a header plus an optional "data" map, and it is read back
 * from a DataBuffer by matching the same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSettingsOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.CacheFileMatcher data;

    public GetSettingsOkDefaultR() {
        super(536871097, false);

    }

    @Override
    public GetSettings getRequest() {
        // Returns null for a missing request or one that is not a GetSettings.
        if (request != null && request instanceof GetSettings) {
            return (GetSettings) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // Header precedes the payload; if data was never set, only the header is flushed, and
        // flush's return value is passed back.
        writeHeader(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetSettingsOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871097, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // Any exception from the CacheFileMatcher parse is caught, so data stays null.
            data = new app.messages.CacheFileMatcher(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.CacheFileMatcher data) {
        this.data = data;
    }

    public app.messages.CacheFileMatcher getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_SETTINGS_OK_DEFAULT_R";
    }
}
