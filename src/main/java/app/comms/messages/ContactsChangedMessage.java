/*
 * A payload-free comms event named CONTACTS_CHANGED; it carries only what the base event holds.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class ContactsChangedMessage extends BaseEvent {

    public ContactsChangedMessage() {

        super(352321546, false);
    }

    @Override
    public String getEventName() {
        return "CONTACTS_CHANGED";
    }
}
