/*
 * Request asking for a password reset for the user identified by an email hash. write sends the
 * api key under "channel", the fixed command passwordReset and the hash under "email_hash".
 * buildUrl routes it to the command-api path.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 *	email_hash - Hash of users' email
 */
public class PasswordResetRequest extends ApiPhpEvent {
    /**
     * The camelCase field travels under the snake_case key email_hash in both directions.
     */
    private String emailHash;

    public PasswordResetRequest() {
		super(536871064, true);
    }

	private void readFields(final DataBuffer buffer) throws Exception {
      // channel is read back into the api key, so a round trip keeps the value set through
      // setApiKey.
      setApiKey(buffer.getStringOrDefault("channel", null));
      emailHash = buffer.getStringOrDefault("email_hash", null);
    }

	@Override
	public int write(DataBuffer buffer) throws Exception {
		buffer.putString("channel", getApiKey());
		// readFields does not read this fixed command entry back.
		buffer.putString("command", "passwordReset");
		buffer.putString("email_hash", emailHash);
		return buffer.flush();
	}

    public PasswordResetRequest(DataBuffer buffer) throws Exception {
        super(536871064, buffer, true);
        readFields(buffer);
    }
    public PasswordResetRequest(
    String	emailHash) {
        super(536871064, true);
        this.emailHash = emailHash;
    }

	public String getEmailHash() {
		return this.emailHash;
	}

	public void setEmailHash(String emailHash) {
		this.emailHash = emailHash;
	}
	@Override
	public String getEventName() {
		// The event name and the command string written are separate values, so changing one does
		// not change the other.
		return "PASSWORD_RESET_2";
	}

    @Override
    public String buildUrl(String base) {
       return base + "/public-api/commands/command-api.php";
    }
}
