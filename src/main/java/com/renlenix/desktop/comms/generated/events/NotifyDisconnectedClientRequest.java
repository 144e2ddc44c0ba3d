/*
 * Carries a request whose only payload is a session id string under the key sessionId. Unlike the
 * other requests here, it defines no buildUrl of its own. It overrides the inherited session-id
 * accessors so that they use its own field.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class NotifyDisconnectedClientRequest extends ConfigurableEvent {
    private String sessionId;

    public NotifyDisconnectedClientRequest() {
        super(318767108, false);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);

        buffer.putString("sessionId", this.sessionId);
        return buffer.flush();
    }

    public NotifyDisconnectedClientRequest(String sessionId) {
        super(318767108, false);
        this.sessionId = sessionId;
    }

    public NotifyDisconnectedClientRequest(DataBuffer buffer) throws Exception {
        super(318767108, buffer, false);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.sessionId = buffer.getStringOrDefault("sessionId", null);
    }

    /**
     * Because of this override, any call to getSessionId, including one made from the base class,
     * returns the same value that write sends and readFields fills.
     */
    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getEventName() {
        return "NOTIFY_DISCONNECTED_CLIENT";
    }

}
