/*
 * A payload-free comms event named OBSERVER_DISCONNECTED; it holds nothing beyond what the base
 * event holds.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class ObserverDisconnectedMessage extends BaseEvent {

    public ObserverDisconnectedMessage() {
        super(352321550, false);
    }

    @Override
    public String getEventName() {
        return "OBSERVER_DISCONNECTED";
    }
}
