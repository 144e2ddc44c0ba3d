/*
 * Represents an error response to a ReadComments request, with an ErrorResponse payload under
 * "data". Serialization writes the base header, then the payload when it is set, then flushes.
 * Parsing passes the buffer to the base constructor, after which readFields attempts the payload
 * and leaves it null if that fails.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class ReadCommentsErrorDefaultR extends ApiTrackedEvent {

    public ReadCommentsErrorDefaultR() {
        // Both constructors pass this id and leave flagged as the base class sets it.
        super(536871314, false);
    }

    @Override
    public ReadComments getRequest() {
        // The request type here is ReadComments; a null or mismatched request yields null.
        if (request != null && request instanceof ReadComments) {
            return (ReadComments) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // Header first, so a reader sees it before any "data" entry.
        writeHeader(sink);

        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public ReadCommentsErrorDefaultR(DataBuffer source) throws Exception {
        super(536871314, source, false);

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
        return "READ_COMMENTS_ERROR_DEFAULT_R";
    }
}
