/*
 * Event tied to a CloudCollectionAction that carries an optional ErrorResponse. write emits the
 * header and, when the payload is set, a "data" map. The buffer constructor lets the superclass
 * read first and then read rebuilds the ErrorResponse from "data". getRequest returns the
 * originating action or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CloudCollectionActionErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public CloudCollectionActionErrorDefaultR() {
        // Must match the number in the buffer constructor so built and parsed instances agree.
        super(536871182, false);
    }

    @Override
    public CloudCollectionAction getRequest() {
        BaseEvent req = request;
        if (req != null && req instanceof CloudCollectionAction)
            return (CloudCollectionAction) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // Skipping a null payload means only the header and flush result remain.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CloudCollectionActionErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871182, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
        try {
            data = new ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    public void setData(ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "CLOUD_COLLECTION_ACTION_ERROR_DEFAULT_R";
    }
}
