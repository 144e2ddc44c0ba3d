/*
 * A payload-free comms event named LOGOUT; it adds no fields to the base event.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class LogoutMessage extends BaseEvent {

    public LogoutMessage() {
        super(352321554, false);
    }

    @Override
    public String getEventName() {
        return "LOGOUT";
    }
}
