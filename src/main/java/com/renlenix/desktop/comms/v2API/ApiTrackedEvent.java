package com.renlenix.desktop.comms.v2API;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class ApiTrackedEvent extends FlaggedEvent {
    private String type;
    private String command;
    private String tracker;
    private String timestamp;

    public ApiTrackedEvent(int eventClassId, boolean isPhpEvent) {
        super(eventClassId, isPhpEvent);
    }

    public ApiTrackedEvent(int eventClassId, DataBuffer dataBuffer, boolean isPhpEvent) throws Exception {
        super(eventClassId, dataBuffer, isPhpEvent);
        // A missing key leaves its field null rather than failing the read.
        this.type = dataBuffer.getStringOrDefault("type", null);
        this.command = dataBuffer.getStringOrDefault("command", null);
        this.tracker = dataBuffer.getStringOrDefault("tracker", null);
        this.timestamp = dataBuffer.getStringOrDefault("timestamp", null);
    }

    /**
     * Replaces the base session-id block. The API key goes out as "channel", followed by the four
     * tracking fields, so every write() that calls writeSessionId sends these instead of a session
     * id.
     */
    @Override
    protected void writeSessionId(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("channel", this.getApiKey());
        dataBuffer.putString("command", this.command);
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("tracker", this.tracker);
        dataBuffer.putString("timestamp", this.timestamp);
    }

    public String getCommand() {
        return command;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTracker() {
        return tracker;
    }

    public String getType() {
        return type;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getEventName() {
        // Null event name, as in ApiPhpEvent.
        return null;
    }
}
