package com.renlenix.api.core;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.generated.events.GetMessagesSince;
import com.renlenix.desktop.comms.generated.events.GetProfileRequest;
import com.renlenix.desktop.comms.generated.events.SendGroupMessageRequest;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserRequest;
import com.renlenix.desktop.comms.generated.events.SendPingRequest;

/**
 * What the service reads from an event before acting on it: the chat key a request names, and
 * whether the event goes on to the UI once the store has handled it.
 */
public class EventFilter {

    // The chat (contact or group) code of the request; null for requests that name no chat.
    public static String extractEventKey(BaseEvent event) {
        if (event instanceof GetProfileRequest) {
            return ((GetProfileRequest) event).getSbCode();
        }
        if (event instanceof SendGroupMessageRequest) {
            return ((SendGroupMessageRequest) event).getSbCode();
        }
        if (event instanceof SendMessagesToUserRequest) {
            return ((SendMessagesToUserRequest) event).getSbCode();
        }
        if (event instanceof SendPingRequest) {
            return ((SendPingRequest) event).getSbCode();
        }
        if (event instanceof GetMessagesSince) {
            return ((GetMessagesSince) event).getSbCode();
        }
        return null;
    }

    // Flagged events are the ones the UI is told about.
    public static boolean isForwarded(BaseEvent event) {
        return event != null && event.isFlagged();
    }
}
