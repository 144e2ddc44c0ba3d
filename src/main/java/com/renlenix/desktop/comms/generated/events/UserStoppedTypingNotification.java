/*
 * Carries a ClientEvent with two strings: a chat code under V1 and a sender code under V2. Its
 * superclass constructors take only the id, without the boolean that the FlaggedEvent and
 * ConfigurableEvent classes here pass. The two-string constructor fills both fields for sending.
 * The DataBuffer constructor lets ClientEvent read first, and then readFields restores both
 * fields. write emits the ClientEvent part, then V1 and V2, and then flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UserStoppedTypingNotification extends ClientEvent {
    private String chatSbCode;
    private String fromUserSbCode;

    public UserStoppedTypingNotification() {
        super(385875993);
    }

    private void readFields(final DataBuffer dataBuffer) throws Exception {
        // Position matters here: V1 is the chat and V2 is the sender, matching write. Swapping the
        // keys on either side would swap the two codes, and a missing key leaves its field null.
        this.chatSbCode = dataBuffer.getStringOrDefault("V1", null);
        this.fromUserSbCode = dataBuffer.getStringOrDefault("V2", null);
    }

    @Override
    public int write(final DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putString("V1", this.chatSbCode);
        dataBuffer.putString("V2", this.fromUserSbCode);
        return dataBuffer.flush();
    }

    public UserStoppedTypingNotification(final DataBuffer dataBuffer) throws Exception {
        super(385875993, dataBuffer);
        this.readFields(dataBuffer);
    }

    public UserStoppedTypingNotification(String chatSbCode, String fromUserSbCode) {
        super(385875993);
        this.chatSbCode = chatSbCode;
        this.fromUserSbCode = fromUserSbCode;
    }

    public String getChatSbCode() {
        return this.chatSbCode;
    }

    public String getFromUserSbCode() {
        return this.fromUserSbCode;
    }

    public void setChatSbCode(String chatSbCode) {
        this.chatSbCode = chatSbCode;
    }

    public void setFromUserSbCode(String fromUserSbCode) {
        this.fromUserSbCode = fromUserSbCode;
    }

    @Override
    public String getEventName() {
        return "USER_STOPPED_TYPING_NOTIFICATION";
    }
}
