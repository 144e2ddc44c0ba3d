/*
 * Holds a response whose only payload is a MessageEvent under the key "data", linked to a
 * RestSendTextMessageRequest. Build it empty and call setData before write, or parse it with the
 * DataBuffer constructor. That constructor hands the buffer to the base class first and then reads
 * the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSendTextMessageOkDefaultR extends ApiTrackedEvent {

    public RESTSendTextMessageOkDefaultR() {
        super(536871184, false);
        // Set after the super call, so it replaces whatever the base constructor left; the parsing
        // constructor sets it the same way.
        flagged = true;
    }

    @Override
    public RestSendTextMessageRequest getRequest() {
        // Yields the request only when it is a RestSendTextMessageRequest; a null request or any
        // other type gives null instead of a ClassCastException.
        if (request != null && request instanceof RestSendTextMessageRequest) {
            return (RestSendTextMessageRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // With no payload, no "data" key is written and the flush result is returned alone.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTSendTextMessageOkDefaultR(DataBuffer source) throws Exception {
        super(536871184, source, false);
        flagged = true;

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new MessageEvent(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(MessageEvent data) {
        this.data = data;
    }

    public MessageEvent getData() {
        return this.data;
    }

    private MessageEvent data;

    @Override
    public String getEventName() {
        return "REST_SEND_TEXT_MESSAGE_OK_DEFAULT_R";
    }
}
