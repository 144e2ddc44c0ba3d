/*
 * Represents a success response to a RestSetLicenseLocationRequest that has no payload. Writing
 * only flushes the sink, and parsing reads nothing beyond what the base constructor takes from the
 * buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSetLicenseLocationOkDefaultR extends ApiTrackedEvent {

    public RESTSetLicenseLocationOkDefaultR() {
        super(536871292, false);
        flagged = true;
    }

    @Override
    public RestSetLicenseLocationRequest getRequest() {
        // Returns null unless the stored request is a RestSetLicenseLocationRequest.
        if (request != null && request instanceof RestSetLicenseLocationRequest) {
            return (RestSetLicenseLocationRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {

        // No fields of its own, so the sink is flushed without adding anything.
        return sink.flush();
    }

    public RESTSetLicenseLocationOkDefaultR(DataBuffer source) throws Exception {
        super(536871292, source, false);
        flagged = true;

        readFields(source);
    }

    /**
     * Left empty because this response defines no payload; the parsing constructor still calls it.
     */
    private void readFields(final DataBuffer source) throws Exception {
    }

    @Override
    public String getEventName() {
        return "REST_SET_LICENSE_LOCATION_OK_DEFAULT_R";
    }
}
