/*
 * Declares what the program uses on a login session: sending commands once ready, reading the
 * state and session id, building cipher credentials, and setting the timestamps sent at session
 * start.
 */
package com.renlenix.desktop.statemachine;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher;

public interface ServerSession {

    boolean sendCommand(ConfigurableEvent configurableEvent);

    boolean isReady();

    String getLastError();

    AesGcmMessageCipher.Credentials2 buildContext();

    String getNewsfeedTimestamp();

    void dispose();

    boolean isStarted();

    void setActivitySinceTimestamp(String activitySinceTimestamp_in);

    void setNewsfeedTimestamp(String newsfeedTimestamp_in);

    void setApiKey(String apiKey_in);

    String getActivitySinceTimestamp();

    String getSessionId();
}
