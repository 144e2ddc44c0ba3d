/*
 * Request event asking for the reactions of one message; its only field is read from and written
 * to the "message" key, after the shared header on output.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetMessageReactionsRequest extends ApiPhpEvent {
    private String message;

    public GetMessageReactionsRequest() {
        super(536871315, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        buffer.putString("message", message);
        return buffer.flush();
    }

    public GetMessageReactionsRequest(DataBuffer buffer) throws Exception {
        super(536871315, buffer, false);
        // readFields is declared further down; a missing "message" key leaves the field null.
        readFields(buffer);
    }

    public GetMessageReactionsRequest(String message) {
        super(536871315, false);
        this.message = message;
    }

    /**
     * Uses null as the default when the key is absent.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
        message = buffer.getStringOrDefault("message", null);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getEventName() {
        return "GET_MESSAGE_REACTIONS";
    }

}
