/*
 * Builds or parses the getUserCTK command for the PHP command endpoint. write sends the API key
 * under "channel" and the command name under "command", followed by six string fields. readFields
 * reads the same keys back, except "command". The redirectable flag is stored as "ON" or "OFF"
 * text and becomes a boolean only in isRedirectable. buildUrl targets the command-api script under
 * the base URL.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class GetUserCtk extends ApiPhpEvent {
    private String email;
    private String challenge;
    private String iv;
    private String authToken;
    /**
     * Holds "ON", "OFF", null (no-arg constructor or a missing key), or any text a parsed buffer
     * carried.
     */
    private String redirectable;
    private String version;

    public GetUserCtk() {
        super(536870915, true); // GET_USER_CTK
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // Restoring the key from "channel" lets a parsed event write the same channel again.
        setApiKey( buffer.getStringOrDefault("channel", null));
        email = buffer.getStringOrDefault("email", null);
        challenge = buffer.getStringOrDefault("challenge", null);
        iv = buffer.getStringOrDefault("iv", null);
        authToken = buffer.getStringOrDefault("auth_token", null);
        redirectable = buffer.getStringOrDefault("redirectable", null);
        version = buffer.getStringOrDefault("version", null);
    }

    public void setRedirectable(boolean value) {
        if (value) {
            redirectable = "ON";
        } else {
            redirectable = "OFF";
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The channel and command are written here directly, and writeHeader is not called.
        buffer.putString("channel", getApiKey());
        buffer.putString("command", "getUserCTK");

        buffer.putString("email", email);
        buffer.putString("challenge", challenge);
        buffer.putString("iv", iv);
        buffer.putString("auth_token", authToken);
        buffer.putString("redirectable", redirectable);
        buffer.putString("version", version);

        return buffer.flush();
    }

    public GetUserCtk(DataBuffer buffer) throws Exception {
        super(536870915, buffer, true);
        readFields(buffer);
    }

    public GetUserCtk(String email, String challenge, String iv, String authToken, boolean redirectable, String version) {
        super(536870915, true); // GET_USER_CTK
        this.email = email;
        this.challenge = challenge;
        this.iv = iv;
        this.authToken = authToken;
        // With a boolean argument the field always ends up as "ON" or "OFF", never null, unlike
        // with the no-arg constructor.
        if (redirectable) {
            this.redirectable = "ON";
        } else {
            this.redirectable = "OFF";
        }
        this.version = version;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getEmail() {
        return email;
    }

    public String getIv() {
        return iv;
    }

    /**
     * True only for exactly "ON"; null, "OFF" or "on" all give false.
     */
    public boolean isRedirectable() {
        return "ON".equals(redirectable);
    }

    public String getVersion() {
        return version;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    @Override
    public String getEventName() {
        return "GET_USER_CTK";
    }

    @Override
    public String buildUrl(final String baseUrl) {
        // The base is used as given, so a trailing "/" leaves a double slash before "public-api".
        final String url = baseUrl + "/public-api/commands/command-api.php";
        return url;
    }
}
