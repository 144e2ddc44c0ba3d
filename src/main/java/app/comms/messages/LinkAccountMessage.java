/*
 * A payload-free comms event named LINK_ACCOUNT, built with its fixed number and no fields.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class LinkAccountMessage extends BaseEvent {

    public LinkAccountMessage() {
        super(352321555, false);
    }

    @Override
    public String getEventName() {
        return "LINK_ACCOUNT";
    }
}
