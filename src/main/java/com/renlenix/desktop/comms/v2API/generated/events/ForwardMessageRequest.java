/*
 * Request event for forwarding a message. It can be built from values or read back from a
 * DataBuffer, and write emits the shared header followed by four fields under the wire keys
 * sbcode, message, unique_id and date. Getters and setters let callers change any field before
 * write is called.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ForwardMessageRequest extends ApiPhpEvent {
    private String sbcode;

    private String message;

    private String uniqueId;

    /**
     * Read as a long; when the "date" key is absent it falls back to 0.
     */
    private long date;

    public ForwardMessageRequest() {
        super(536870962, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        sbcode = buffer.getStringOrDefault("sbcode", null);
        message = buffer.getStringOrDefault("message", null);
        // The field name differs from its wire key, so readFields and write must both use
        // "unique_id" to round-trip it.
        uniqueId = buffer.getStringOrDefault("unique_id", null);
        date = buffer.getLongOrDefault("date", 0L);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        // The header is written first so the request fields follow it in the buffer.
        writeHeader(buffer);
        buffer.putString("sbcode", sbcode);
        buffer.putString("message", message);
        buffer.putString("unique_id", uniqueId);
        buffer.putLong("date", date);
        return buffer.flush();
    }

    public ForwardMessageRequest(DataBuffer buffer) throws Exception {
        super(536870962, buffer, false);
        readFields(buffer);
    }

    public ForwardMessageRequest(String sbcode, String message, String uniqueId, long date) {
        super(536870962, false);
        this.sbcode = sbcode;
        this.message = message;
        this.uniqueId = uniqueId;
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getSbcode() {
        return sbcode;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String getEventName() {
        return "FORWARD_MESSAGE";
    }

}
