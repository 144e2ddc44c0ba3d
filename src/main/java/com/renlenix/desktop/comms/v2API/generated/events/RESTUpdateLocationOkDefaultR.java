/*
 * Represents a success response to a RestUpdateLocationRequest that carries no payload. Write just
 * flushes the sink, and parsing relies entirely on the base constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTUpdateLocationOkDefaultR extends ApiTrackedEvent {

    public RESTUpdateLocationOkDefaultR() {
        super(536871298, false);
        flagged = true;
    }

    @Override
    public RestUpdateLocationRequest getRequest() {
        // Returns null unless the stored request is a RestUpdateLocationRequest.
        if (request != null && request instanceof RestUpdateLocationRequest) {
            return (RestUpdateLocationRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {

        // Nothing of its own to write, so the buffer is flushed as is.
        return sink.flush();
    }

    public RESTUpdateLocationOkDefaultR(DataBuffer source) throws Exception {
        super(536871298, source, false);
        flagged = true;

        readFields(source);
    }

    /**
     * Empty because there is no payload, yet the parsing constructor still calls it.
     */
    private void readFields(final DataBuffer source) throws Exception {
    }

    @Override
    public String getEventName() {
        return "REST_UPDATE_LOCATION_OK_DEFAULT_R";
    }
}
