/*
 * Builds or parses the RESTPingUser command, which carries an API key and one user email. Every
 * constructor sets the inherited flagged field to true. buildUrl targets the rest-api script
 * instead of the command-api script that GetAuthToken and GetUserCtk use.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class RestPingUser extends ApiPhpEvent {
    private String userEmail;

    public RestPingUser() {
        super(536871219, false); // REST_PING_USER
        flagged = true;
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // The key is read from "api_key", not from "channel" as in the command-api events, to
        // match what write sends.
        setApiKey( buffer.getStringOrDefault("api_key", null));
        userEmail = buffer.getStringOrDefault("user_email", null);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // writeHeader is not called; the command name is written first, then the key and the
        // email.
        buffer.putString("command", "RESTPingUser");
        buffer.putString("api_key", getApiKey());
        buffer.putString("user_email", userEmail);

        return buffer.flush();
    }

    public RestPingUser(DataBuffer buffer) throws Exception {
        super(536871219, buffer, false);
        // It is set here just as in the other two constructors, so parsed and built events agree
        // on flagged.
        flagged = true;
        readFields(buffer);
    }

    public RestPingUser(String userEmail) {
        super(536871219, false); // REST_PING_USER
        flagged = true;
        this.userEmail = userEmail;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public String getEventName() {
        return "REST_PING_USER";
    }

    @Override
    public String buildUrl(final String baseUrl) {
        final String url = baseUrl + "/public-api/restful/rest-api.php";
        return url;
    }
}
