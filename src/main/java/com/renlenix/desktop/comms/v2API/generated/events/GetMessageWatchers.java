package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Asks for the watchers of one message, sent under the key "message".
 */
public class GetMessageWatchers extends ApiPhpEvent{
    private String message;


    private void readFields(final DataBuffer buffer) throws java.lang.Exception {
        // A missing key leaves message null.
        this.message = buffer.getStringOrDefault("message", null);
    }

    @Override
    public int write(final DataBuffer buffer) throws java.lang.Exception {
        this.writeHeader(buffer);

        // Must use the same key as readFields for a written event to read back.
        buffer.putString("message", this.message);

        return buffer.flush();
    }

    /**
     * Reads the event from the given buffer.
     */
    public GetMessageWatchers(DataBuffer buffer) throws java.lang.Exception {
        // The event id is repeated in each constructor; all three must agree.
        super(536871318, buffer, false);
        this.readFields(buffer);
    }

    /**
     * Default empty constructor
     */
    public GetMessageWatchers() {
        super(536871318, false);
    }

    /**
     * Creates the event with the given field values.
     *
     * @param message Type is String, Field name is message
     */
    public GetMessageWatchers(String message) {
        super(536871318, false);
        this.message = message;
    }


    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getEventName() {
        return "GET_MESSAGE_WATCHERS";
    }
}
