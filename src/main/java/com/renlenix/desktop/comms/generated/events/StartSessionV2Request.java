/*
 * Builds a session start request holding eleven fields, but only userEmail, sessionKey and
 * cipherText take part in the buffer. write puts those three under keys named like the fields, and
 * the buffer constructor reads the same three back. The other eight (sbVersion, activationCode,
 * the two string lists, sessionToken, sessionDevice, sinceDate and nfTimestamp) exist only in
 * memory. They are set through the eleven-argument constructor or the setters and read through the
 * getters.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;

public class StartSessionV2Request extends ConfigurableEvent {

    private String userEmail;
    private int sbVersion;
    private String activationCode;
    private ArrayList<String> requiredSessionStartNotifications;
    private ArrayList<String> sbCodesToFilter;
    private String sessionToken;
    private int sessionDevice;
    private String sinceDate;
    private String nfTimestamp;
    private String sessionKey;
    private String cipherText;

    public StartSessionV2Request() {
        // The no-argument, eleven-argument and buffer constructors all pass the same fixed number
        // and false to ConfigurableEvent, and these must stay in step.
        super(318767110, false);
    }

    /**
     * Reads the same three keys that write puts, and each missing key leaves its field null. After
     * this, the eight in-memory fields keep their Java defaults: 0 for the ints and null for the
     * rest.
     */
    private void readFields(DataBuffer buffer) throws Exception {
        userEmail = buffer.getStringOrDefault("userEmail", null);
        sessionKey = buffer.getStringOrDefault("sessionKey", null);
        cipherText = buffer.getStringOrDefault("cipherText", null);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        // Base fields go first, then the three strings in the order readFields reads them. A key
        // renamed here must be renamed in readFields as well.
        super.write(buffer);
        buffer.putString("userEmail", userEmail);
        buffer.putString("sessionKey", sessionKey);
        buffer.putString("cipherText", cipherText);
        return buffer.flush();
    }

    /**
     * Stores the arguments as given. The two lists are kept by reference, so later changes by the
     * caller show through the getters.
     */
    public StartSessionV2Request(String userEmail, int sbVersion, String activationCode, ArrayList<String> requiredSessionStartNotifications, ArrayList<String> sbCodesToFilter, String sessionToken, int sessionDevice, String sinceDate, String nfTimestamp, String sessionKey, String cipherText) {
        super(318767110, false);
        this.userEmail = userEmail;
        this.sbVersion = sbVersion;
        this.activationCode = activationCode;
        this.requiredSessionStartNotifications = requiredSessionStartNotifications;
        this.sbCodesToFilter = sbCodesToFilter;
        this.sessionToken = sessionToken;
        this.sessionDevice = sessionDevice;
        this.sinceDate = sinceDate;
        this.nfTimestamp = nfTimestamp;
        this.sessionKey = sessionKey;
        this.cipherText = cipherText;
    }

    /**
     * The base constructor consumes the buffer first; readFields then fills only the three
     * buffered fields.
     */
    public StartSessionV2Request(DataBuffer buffer) throws Exception {
        super(318767110, buffer, false);
        readFields(buffer);
    }


    public String getActivationCode() {
        return activationCode;
    }


    public String getCipherText() {
        return cipherText;
    }


    public String getNfTimestamp() {
        return nfTimestamp;
    }


    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getRequiredSessionStartNotifications() {
        return requiredSessionStartNotifications;
    }


    public ArrayList<String> getSbCodesToFilter() {
        return sbCodesToFilter;
    }


    public int getSbVersion() {
        return sbVersion;
    }


    public int getSessionDevice() {
        return sessionDevice;
    }


    public String getSessionKey() {
        return sessionKey;
    }


    public String getSessionToken() {
        return sessionToken;
    }


    public String getSinceDate() {
        return sinceDate;
    }


    public String getUserEmail() {
        return userEmail;
    }


    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }


    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }


    public void setNfTimestamp(String nfTimestamp) {
        this.nfTimestamp = nfTimestamp;
    }


    public void setRequiredSessionStartNotifications(ArrayList<String> requiredSessionStartNotifications) {
        this.requiredSessionStartNotifications = requiredSessionStartNotifications;
    }


    public void setSbCodesToFilter(ArrayList<String> sbCodesToFilter) {
        this.sbCodesToFilter = sbCodesToFilter;
    }


    public void setSbVersion(int sbVersion) {
        this.sbVersion = sbVersion;
    }


    public void setSessionDevice(int sessionDevice) {
        this.sessionDevice = sessionDevice;
    }


    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }


    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }


    public void setSinceDate(String sinceDate) {
        this.sinceDate = sinceDate;
    }


    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public String getEventName() {
        return "START_SESSION_V2";
    }
}
