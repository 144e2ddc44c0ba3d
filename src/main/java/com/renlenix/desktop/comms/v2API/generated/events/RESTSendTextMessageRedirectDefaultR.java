/*
 * Holds a redirect response carrying a DatacenterRouting payload under "data", linked to a
 * RestSendTextMessageRequest. An instance is either filled by setData and serialized by write, or
 * parsed from a DataBuffer, where the base constructor takes the buffer before readFields reads
 * the routing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSendTextMessageRedirectDefaultR extends ApiTrackedEvent {

    public RESTSendTextMessageRedirectDefaultR() {
        super(536936721, false);
        // Both constructors use the same event id and set this flag, so built and parsed instances
        // match.
        flagged = true;
    }

    @Override
    public RestSendTextMessageRequest getRequest() {
        // A missing request, or one of another request type, returns null rather than failing the
        // cast.
        if (request != null && request instanceof RestSendTextMessageRequest) {
            return (RestSendTextMessageRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // A null routing leaves "data" out of the sink; the int returned is whatever
        // DataBuffer.flush reports.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTSendTextMessageRedirectDefaultR(DataBuffer source) throws Exception {
        super(536936721, source, false);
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
        return "REST_SEND_TEXT_MESSAGE_REDIRECT_DEFAULT_R";
    }
}
