/*
 * Carries a single paused flag as a comms event named ACTIVITY_PAUSED; the flag is set once at
 * construction and only read afterwards.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class ActivityPausedMessage extends BaseEvent {

    private boolean paused;

    public ActivityPausedMessage(boolean paused) {

        super(352321548, false);

        this.paused = paused;
    }

    public boolean getPaused() {
        return this.paused;
    }

    @Override
    public String getEventName() {
        return "ACTIVITY_PAUSED";
    }
}
