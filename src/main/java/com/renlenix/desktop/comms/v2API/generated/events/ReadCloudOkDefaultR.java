/*
 * Represents a success response to a ReadCloudRequest whose payload is an ItemList under "data".
 * write puts out the base header, then the list if present, then flushes. The DataBuffer
 * constructor lets the base class read first, then readFields builds the ItemList or leaves it
 * null when that throws.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ItemList;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class ReadCloudOkDefaultR extends ApiTrackedEvent {

    public ReadCloudOkDefaultR() {
        // The flag is not touched here, unlike the flagged response classes, so it keeps the base
        // value.
        super(536871008, false);
    }

    @Override
    public ReadCloudRequest getRequest() {
        // A null or differently typed request gives null instead of a failed cast.
        if (request != null && request instanceof ReadCloudRequest) {
            return (ReadCloudRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // The header always comes before the optional "data" map.
        writeHeader(sink);

        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public ReadCloudOkDefaultR(DataBuffer source) throws Exception {
        super(536871008, source, false);

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new ItemList(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(ItemList data) {
        this.data = data;
    }

    public ItemList getData() {
        return this.data;
    }

    private ItemList data;

    @Override
    public String getEventName() {
        return "READ_CLOUD_OK_DEFAULT_R";
    }
}
