/*
 * Reports a connectivity change as two flags, connected and failOver, set through the constructor
 * or the setters; both stay false after the no-argument constructor.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class ConnectivityChangedMessage extends BaseEvent {

    private boolean connected;
    private boolean failOver;

    public ConnectivityChangedMessage() {
        super(352321541, false);
    }

    public ConnectivityChangedMessage(boolean connected, boolean failOver) {

        super(352321541, false);

        this.connected = connected;
        this.failOver = failOver;
    }

    public boolean getConnected() {
        return this.connected;
    }

    public boolean getFailOver() {
        return this.failOver;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setFailOver(boolean failover) {
        this.failOver = failover;
    }

    @Override
    public String getEventName() {
        // Both flags are embedded in the name, so connected true and failOver false gives
        // CONNECTIVITY_CHANGED (connectivity: true, failOver: false).
        return "CONNECTIVITY_CHANGED (connectivity: " + this.connected + ", failOver: " + this.failOver + ")";
    }
}
