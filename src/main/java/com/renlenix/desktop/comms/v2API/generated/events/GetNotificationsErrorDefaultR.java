/*
 * Holds an ErrorResponse as a tracked API event linked to a GetNotificationsEvent request. write
 * emits the header and then the payload under "data". The DataBuffer constructor runs the
 * superclass read and then readData on the same buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetNotificationsErrorDefaultR extends ApiTrackedEvent{
    private ErrorResponse data;

    public GetNotificationsErrorDefaultR() {
        super(536871042, false);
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
        // The value from buffer.flush() is passed back unchanged as write's result.
        return buffer.flush();
    }

    public GetNotificationsErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(536871042, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            // An exception while decoding is ignored, so data stays null and the event is still
            // created.
            data = new ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_NOTIFICATIONS_ERROR_DEFAULT_R";
    }
}
