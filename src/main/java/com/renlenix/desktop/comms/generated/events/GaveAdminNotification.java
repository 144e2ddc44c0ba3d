/*
 * Client event 385875989 carrying a ChannelSettings and a UserProfile. Each is written as a map
 * under "V1" and "V2" and rebuilt from the same keys by the struct constructors.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.ChannelSettings;
import com.renlenix.desktop.comms.generated.structs.UserProfile;

public class GaveAdminNotification extends ClientEvent {

	private ChannelSettings gSProfile;
	private UserProfile userProfile;

	public GaveAdminNotification() {
		super(385875989);
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		// Both struct constructors receive the buffer, their key and true. How they treat an
		// absent key is decided inside those classes.
		this.gSProfile = new ChannelSettings(buffer, "V1", true);
		this.userProfile = new UserProfile(buffer, "V2", true);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// A null struct is skipped rather than written, so its key is absent from the output.
		if (this.gSProfile != null) {
			buffer.putMap("V1", this.gSProfile.toMap());
		}
		if (this.userProfile != null) {
			buffer.putMap("V2", this.userProfile.toMap());
		}
		return buffer.flush();
	}

	public GaveAdminNotification(final DataBuffer source) throws Exception {
		super(385875989, source);
		readFields(source);
	}

	/**
	 * Takes the struct references as given. Either may be null, and write then leaves out that
	 * key.
	 */
	public GaveAdminNotification(final ChannelSettings gSProfile, final UserProfile userProfile) {
		super(385875989);
		this.gSProfile = gSProfile;
		this.userProfile = userProfile;
	}

	public ChannelSettings getGSProfile() {
		return gSProfile;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setGSProfile(ChannelSettings gSProfile) {
		this.gSProfile = gSProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	@Override
	public String getEventName() {
		return "GAVE_ADMIN_NOTIFICATION";

	}
}
