/*
 * Wraps one final resumed flag, fixed at construction, in a comms event named ACTIVITY_RESUMED
 * that adds no serialization of its own.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class ActivityResumedMessage extends BaseEvent {

    private final boolean resumed;

    public ActivityResumedMessage(boolean resumed) {

        super(352321547, false);

        this.resumed = resumed;
    }

    public boolean getResumed() {
        return this.resumed;
    }

    @Override
    public String getEventName() {
        return "ACTIVITY_RESUMED";
    }
}
