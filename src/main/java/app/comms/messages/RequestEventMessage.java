/*
 * Wraps another ConfigurableEvent as the payload of a REQUEST_EVENT comms message, so one event
 * can travel inside another. The inner event is held by reference, and it stays null after the
 * no-argument constructor until it is set.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;

public class RequestEventMessage extends BaseEvent {

    private ConfigurableEvent requestEvent;

    public RequestEventMessage() {
        super(352321551, false);
    }

    public RequestEventMessage(ConfigurableEvent requestEvent) {

        super(352321551, false);

        this.requestEvent = requestEvent;
    }

    public ConfigurableEvent getRequestEvent() {
        return this.requestEvent;
    }


    public void setRequestEvent(ConfigurableEvent requestEvent) {
        this.requestEvent = requestEvent;
    }

    @Override
    public String getEventName() {
        return "REQUEST_EVENT";
    }
}
