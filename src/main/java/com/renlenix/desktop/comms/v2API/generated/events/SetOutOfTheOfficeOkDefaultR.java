/*
 * Serializes and deserializes the reply event for an out-of-office update. write puts out the
 * header and, when set, the payload map. The buffer constructor passes the buffer to the
 * superclass, then decodes the payload and leaves it null if decoding throws.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CacheFileMatcher;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Tracked event linked to a SetOutOfTheOfficeRequest, with an optional CacheFileMatcher payload
 * under the key "data".
 */
public class SetOutOfTheOfficeOkDefaultR extends ApiTrackedEvent {

    private CacheFileMatcher data;

    public SetOutOfTheOfficeOkDefaultR() {
        // Both constructors pass the same number, so instances built locally and instances decoded
        // from a buffer get the same value.
        super(536871124, false);
    }

    @Override
    public SetOutOfTheOfficeRequest getRequest() {
        final BaseEvent request = this.request;
        if(request!=null && request instanceof SetOutOfTheOfficeRequest) {
            return (SetOutOfTheOfficeRequest) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // Copying the field to a local means the null check and toMap use one consistent value. A
        // null payload produces a header-only message.
        final CacheFileMatcher data = this.data;
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public SetOutOfTheOfficeOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871124, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        //*************** data
        try {
            // Reads from the same "data" key that write fills, so a written event decodes back
            // with its payload. If decoding throws, the payload is null.
            data = new CacheFileMatcher(buffer, "data", false);
        } catch (final Exception e) {
            // leave data unset if it cannot be read
        }
    }
    

//*************** getters and setters
    
    public void setData(final CacheFileMatcher data) {
        this.data = data;
    }

    public CacheFileMatcher getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "SET_OUT_OF_THE_OFFICE_OK_DEFAULT_R";
    }

}
