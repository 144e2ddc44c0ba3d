/*
 * A payload-free comms event named OBSERVER_CONNECTED, adding no fields to the base event.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class ObserverConnectedMessage extends BaseEvent {

    public ObserverConnectedMessage() {
        super(352321549, false);
    }

    @Override
    public String getEventName() {
        return "OBSERVER_CONNECTED";
    }
}
