/*
 * Represents an error response for a RestSetLicenseLocationRequest, with an ErrorResponse payload
 * under "data". Callers fill it through setData and write it out. It can also be parsed from a
 * DataBuffer: the base constructor consumes the buffer first, then readFields tries the payload
 * and leaves it null on any exception.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSetLicenseLocationErrorDefaultR extends ApiTrackedEvent {

    public RESTSetLicenseLocationErrorDefaultR() {
        super(536871293, false);
        // Assigned after super, so this value overrides the base class default in both
        // constructors.
        flagged = true;
    }

    @Override
    public RestSetLicenseLocationRequest getRequest() {
        // The instanceof test filters out both null and unrelated request types, returning null
        // for either.
        if (request != null && request instanceof RestSetLicenseLocationRequest) {
            return (RestSetLicenseLocationRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // Only a non-null ErrorResponse is converted with toMap and stored under "data".
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTSetLicenseLocationErrorDefaultR(DataBuffer source) throws Exception {
        super(536871293, source, false);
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
        return "REST_SET_LICENSE_LOCATION_ERROR_DEFAULT_R";
    }
}
