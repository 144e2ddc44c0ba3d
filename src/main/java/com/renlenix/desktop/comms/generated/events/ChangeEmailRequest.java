/*
 * Carries an email-change request made of three strings: the requested address, a password digest
 * and a language. Callers build it with the three-argument constructor. write serializes the
 * strings after the base fields, and buildUrl gives the endpoint path. The buffer constructor
 * decodes the same three keys back, leaving null for any that is absent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ChangeEmailRequest extends ConfigurableEvent {
    private String requestedEmail;
    private String passwordMD5;
    private String language;

    public ChangeEmailRequest() {
        super(285212841, false);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);

        // The requested address goes out under the key newEmail and readFields reads that same
        // key, so a rename must change both places together.
        buffer.putString("newEmail", this.requestedEmail);
        buffer.putString("passwordMD5", this.passwordMD5);
        buffer.putString("language", this.language);
        return buffer.flush();
    }

    /**
     * Passes the same event code and flag as the no-arg constructor, so the two constructors
     * differ only in which fields are filled.
     */
    public ChangeEmailRequest(String requestedEmail, String passwordMD5, String language) {
        super(285212841, false);
        this.requestedEmail = requestedEmail;
        this.passwordMD5 = passwordMD5;
        this.language = language;
    }

    public ChangeEmailRequest(DataBuffer buffer) throws Exception {
        super(285212841, buffer, false);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.requestedEmail = buffer.getStringOrDefault("newEmail", null);
        this.passwordMD5 = buffer.getStringOrDefault("passwordMD5", null);
        this.language = buffer.getStringOrDefault("language", null);
    }

    public String getLanguage() {
        return language;
    }

    public String getPasswordMD5() {
        return passwordMD5;
    }

    public String getRequestedEmail() {
        return requestedEmail;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPasswordMD5(String passwordMD5) {
        this.passwordMD5 = passwordMD5;
    }

    public void setRequestedEmail(String requestedEmail) {
        this.requestedEmail = requestedEmail;
    }

    @Override
    public String getEventName() {
        return "CHANGE_EMAIL";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/changeEmail.php";
    }
}
