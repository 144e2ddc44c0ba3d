/*
 * Sends or parses a news-feed request that carries one value, a start time, after the shared
 * header. It does not override buildUrl, so it uses the inherited one.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class GetNewsFeed extends ApiPhpEvent {
    private String fromTimestamp;

    public GetNewsFeed() {
        super(536870974, false); // GET_NEWS_FEED
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The header is written first, then "from_time_ms"; the result of flush is returned.
        writeHeader(buffer);

        // fromTimestamp is sent as the given text; nothing here checks that it holds a number of
        // milliseconds.
        buffer.putString("from_time_ms", fromTimestamp);

        return buffer.flush();
    }

    public GetNewsFeed(DataBuffer buffer) throws Exception {
        super(536870974, buffer, false);
        readFields(buffer);
    }

    public GetNewsFeed(String fromTimestamp) {
        super(536870974, false); // GET_NEWS_FEED
        this.fromTimestamp = fromTimestamp;
    }

    private void readFields(DataBuffer buffer) throws Exception {
        fromTimestamp = buffer.getStringOrDefault("from_time_ms", null);
    }

    public String getFromTimestamp() {
        return fromTimestamp;
    }

    public void setFromTimestamp(String fromTimestamp) {
        this.fromTimestamp = fromTimestamp;
    }

    @Override
    public String getEventName() {
        return "GET_NEWS_FEED";
    }
}
