/*
 * Request for event CHECK_ON_NEWS_FEED under id 536871058 that carries no payload of its own.
 * Writing emits only the inherited header, and the buffer constructor reads nothing beyond what
 * the superclass is given.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class CheckOnNewsFeedRequest extends ApiPhpEvent {

    @Override
    public String getEventName() {
        return "CHECK_ON_NEWS_FEED";
    }

    private void readFields(final DataBuffer src) throws Exception {
        // this request carries no fields of its own
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // The header is the whole message, so nothing is put into the buffer between it and the
        // flush.
        writeHeader(buffer);
        return buffer.flush();
    }

    public CheckOnNewsFeedRequest(DataBuffer buffer) throws Exception {
        super(536871058, buffer,false);
        readFields(buffer);
    }

    public CheckOnNewsFeedRequest() {
        super(536871058,false);
    }

}
