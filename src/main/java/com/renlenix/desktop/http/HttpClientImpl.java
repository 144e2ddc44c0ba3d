package com.renlenix.desktop.http;

import com.google.common.eventbus.EventBus;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.v2API.generated.api.ApiEventFactory;

/**
 * HTTP client of the v2 command API: replies carry command, type and subType and are parsed by
 * the v2 factory, which also builds the v2 failure events.
 */
public class HttpClientImpl extends HttpClient2 {
    public HttpClientImpl(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected EventFactory getEventFactory() {
        return new ApiEventFactory();
    }
}
