/*
 * Represents an error response to a RestUpdateLocationRequest with an ErrorResponse payload under
 * "data". It is produced by setData then write, or parsed from a DataBuffer. The base constructor
 * reads the buffer before readFields tries the payload, leaving it null on failure.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTUpdateLocationErrorDefaultR extends ApiTrackedEvent {

    public RESTUpdateLocationErrorDefaultR() {
        super(536871299, false);
        // Set after super in both constructors, so the flag is always on regardless of the base
        // class.
        flagged = true;
    }

    @Override
    public RestUpdateLocationRequest getRequest() {
        // Only a RestUpdateLocationRequest is returned; otherwise the result is null.
        if (request != null && request instanceof RestUpdateLocationRequest) {
            return (RestUpdateLocationRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // An unset ErrorResponse writes nothing under "data" before flushing.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTUpdateLocationErrorDefaultR(DataBuffer source) throws Exception {
        super(536871299, source, false);
        flagged = true;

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
        return "REST_UPDATE_LOCATION_ERROR_DEFAULT_R";
    }
}
