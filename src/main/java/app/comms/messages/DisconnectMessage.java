/*
 * Builds a disconnect event carrying reconnect and forced flags. Only reconnect can be given at
 * construction; forced must be set afterwards and otherwise stays false. The name is DISCONNECT
 * whatever the flags hold.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class DisconnectMessage extends BaseEvent {

    private boolean reconnect;
    private boolean forced;

    public DisconnectMessage() {

        super(352321553, false);
    }

    public DisconnectMessage(boolean reconnect) {

        super(352321553, false);

        this.reconnect = reconnect;
    }

    public boolean getForced() {
        return this.forced;
    }

    public boolean getReconnect() {
        return reconnect;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    @Override
    public String getEventName() {
        return "DISCONNECT";
    }
}
