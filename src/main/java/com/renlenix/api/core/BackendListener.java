package com.renlenix.api.core;

import com.renlenix.data.common.EventCodes;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.utils.TaskProgressData;

/**
 * Receives what the backend answers to the requests a screen or task sent with itself as the
 * "observer" of the request's user info: the response, the failure, the progress, and the events
 * the request brings about.
 */
public interface BackendListener {
    void onProgress(TaskProgressData data);

    void onRequestFailed(EventCodes.EventType eventType, int code, EventWithRequest request);

    void onResponse(BaseEvent response);

    void onApiEvent(BaseEvent event);
}
