/*
 * A payload-free comms event named RECONNECT, adding no fields or serialization to the base event.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class ReconnectMessage extends BaseEvent {

    public ReconnectMessage() {
        super(352321556, false);
    }

    @Override
    public String getEventName() {
        return "RECONNECT";
    }
}
