/*
 * Represents a redirect response to a RestSetLicenseLocationRequest that carries a
 * DatacenterRouting under "data". Outgoing instances are filled via setData and serialized by
 * write. Incoming ones come from the DataBuffer constructor, where the base class reads the buffer
 * first and readFields then attempts the routing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSetLicenseLocationRedirectDefaultR extends ApiTrackedEvent {

    public RESTSetLicenseLocationRedirectDefaultR() {
        super(536936829, false);
        // Set after super in both constructors, so every instance ends up flagged whatever the
        // base class chose.
        flagged = true;
    }

    @Override
    public RestSetLicenseLocationRequest getRequest() {
        // A null request or a request of another type yields null, never a cast failure.
        if (request != null && request instanceof RestSetLicenseLocationRequest) {
            return (RestSetLicenseLocationRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // When no routing is set, "data" is omitted and only the flush result is returned.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTSetLicenseLocationRedirectDefaultR(DataBuffer source) throws Exception {
        super(536936829, source, false);
        flagged = true;

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new DatacenterRouting(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(DatacenterRouting data) {
        this.data = data;
    }

    public DatacenterRouting getData() {
        return this.data;
    }

    private DatacenterRouting data;

    @Override
    public String getEventName() {
        return "REST_SET_LICENSE_LOCATION_REDIRECT_DEFAULT_R";
    }
}
