/*
 * Request event for obtaining a session key, carrying a user email, a challenge, an initialization
 * vector and a crypto capabilities string. It is built from values or from a DataBuffer via
 * readFields, and write emits the shared header and then the four strings under the same keys
 * readFields expects. All four fields default to null when absent from an incoming buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetSessionKeyRequest extends ApiPhpEvent {
    private String userEmail;

    private String challenge;

    /**
     * Stored under the short wire key "iV", which must match in both readFields and write.
     */
    private String initVector;

    private String cryptoCaps;

    public GetSessionKeyRequest() {
        super(536870918, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        userEmail = buffer.getStringOrDefault("userEmail", null);
        challenge = buffer.getStringOrDefault("challenge", null);
        initVector = buffer.getStringOrDefault("iV", null);
        cryptoCaps = buffer.getStringOrDefault("cryptoCaps", null);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        // The header precedes the payload fields; write returns whatever buffer.flush reports.
        writeHeader(buffer);
        buffer.putString("userEmail", userEmail);
        buffer.putString("challenge", challenge);
        buffer.putString("iV", initVector);
        buffer.putString("cryptoCaps", cryptoCaps);
        return buffer.flush();
    }

    public GetSessionKeyRequest(DataBuffer buffer) throws Exception {
        super(536870918, buffer, false);
        readFields(buffer);
    }

    /**
     * Values are taken as given; nothing is checked for null or format here.
     */
    public GetSessionKeyRequest(String userEmail, String challenge, String initVector, String cryptoCaps) {
        super(536870918, false);
        this.userEmail = userEmail;
        this.challenge = challenge;
        this.initVector = initVector;
        this.cryptoCaps = cryptoCaps;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getCryptoCaps() {
        return cryptoCaps;
    }

    public String getInitVector() {
        return initVector;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setCryptoCaps(String cryptoCaps) {
        this.cryptoCaps = cryptoCaps;
    }

    public void setInitVector(String initVector) {
        this.initVector = initVector;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public String getEventName() {
        return "GET_SESSION_KEY";
    }

}
