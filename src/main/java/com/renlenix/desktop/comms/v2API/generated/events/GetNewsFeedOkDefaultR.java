/*
 * Wraps an EntryList payload as a tracked API event answering a GetNewsFeed request. One path
 * builds it empty, fills it through setData and serializes it with write. The other rebuilds it
 * from a DataBuffer: the superclass constructor reads first, and readData then pulls the payload
 * from the same buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.EntryList;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetNewsFeedOkDefaultR extends ApiTrackedEvent{
    private EntryList data;

    public GetNewsFeedOkDefaultR() {
        super(536870975, false);
    }

    @Override
    public GetNewsFeed getRequest() {
        if (request == null || !(request instanceof GetNewsFeed))
            return null;
        return (GetNewsFeed) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null payload writes only the header, with no "data" key.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public GetNewsFeedOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536870975, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            // Any exception here is discarded, so a missing or unreadable "data" entry leaves data
            // null instead of failing construction.
            data = new EntryList(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(EntryList data) {
        this.data = data;
    }

    public EntryList getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_NEWS_FEED_OK_DEFAULT_R";
    }
}
