/*
 * Wraps a NotificationsMessage as a tracked API event answering a GetNotificationsEvent request,
 * which the error and redirect variants also use. Outgoing instances are filled with setData and
 * serialized by write. Incoming ones are decoded by the DataBuffer constructor, which reads the
 * payload after the superclass constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.NotificationsMessage;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetNotificationsOkDefaultR extends ApiTrackedEvent{
    private NotificationsMessage data;

    public GetNotificationsOkDefaultR() {
        // Uses the same event code as the buffer constructor below, so both construction paths
        // identify the event the same way.
        super(536871041, false);
    }

    @Override
    public GetNotificationsEvent getRequest() {
        if (request == null || !(request instanceof GetNotificationsEvent))
            return null;
        return (GetNotificationsEvent) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public GetNotificationsOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871041, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            // Any decoding error is dropped, leaving data null.
            data = new NotificationsMessage(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(NotificationsMessage data) {
        this.data = data;
    }

    public NotificationsMessage getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_NOTIFICATIONS_OK_DEFAULT_R";
    }
}
