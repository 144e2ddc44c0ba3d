/*
 * Represents an error response to a ReadCloudRequest with an ErrorResponse under "data". Unlike
 * the flagged REST responses, it never sets flagged. Its write emits the base header before the
 * payload. Parsing passes the buffer to the base constructor, then readFields loads the payload or
 * leaves it null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class ReadCloudErrorDefaultR extends ApiTrackedEvent {

    public ReadCloudErrorDefaultR() {
        // Both constructors use this id; the flag is left as the base class sets it.
        super(536871009, false);
    }

    @Override
    public ReadCloudRequest getRequest() {
        // Returns the request only if it is a ReadCloudRequest, and null for null or any other
        // type.
        if (request != null && request instanceof ReadCloudRequest) {
            return (ReadCloudRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // The header is written first, so it precedes the "data" map in the sink.
        writeHeader(sink);

        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public ReadCloudErrorDefaultR(DataBuffer source) throws Exception {
        super(536871009, source, false);

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new ErrorResponse(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return this.data;
    }

    private ErrorResponse data;

    @Override
    public String getEventName() {
        return "READ_CLOUD_ERROR_DEFAULT_R";
    }
}
