/*
 * Carries a token string as a comms event named NEW_TOKEN; the token may be passed in or set later
 * and is null until one is given.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;

public class NewTokenMessage extends BaseEvent {

    private String token;

    public NewTokenMessage() {
        super(352321543, false);
    }

    public NewTokenMessage(String token) {

        super(352321543, false);

        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getEventName() {
        return "NEW_TOKEN";
    }
}
