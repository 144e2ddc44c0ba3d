/*
 * Flagged response carrying a user profile under V1 and an activation code under V2. Reading
 * tolerates a profile that fails to parse, and writing leaves V1 out when there is no profile.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserProfile;

public class LinkPhoneResponse extends FlaggedEvent {

	private String activationCode;
	private UserProfile profileData;

	private void readFields(final DataBuffer buffer) throws Exception {
		try {
			// The try block covers only the profile, so a V1 that fails to parse cannot stop V2
			// from being read.
			this.profileData = new UserProfile(buffer, "V1", false);
		}
		catch (final Exception e) {
			// a profile that cannot be read leaves the field null
		}
		this.activationCode = buffer.getStringOrDefault("V2", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Skipped when null because toMap would otherwise be called on null; V2 is written either
		// way.
		if (this.profileData != null) {
			buffer.putMap("V1", this.profileData.toMap());
		}
		buffer.putString("V2", this.activationCode);
		return buffer.flush();
	}

	public LinkPhoneResponse() {
		super(285212684, false);
	}

	public LinkPhoneResponse(final DataBuffer buffer) throws Exception {
		super(285212684, buffer, false);
		readFields(buffer);
	}

	public String getActivationCode() {
		return this.activationCode;
	}

	public UserProfile getProfileData() {
		return this.profileData;
	}

	public void setActivationCode(final String activationCode) {
		this.activationCode = activationCode;
	}

	public void setProfileData(final UserProfile userFullProfileData) {
		this.profileData = userFullProfileData;
	}

	@Override
	public String getEventName() {
		return "LINK_PHONE_R";
	}

}
