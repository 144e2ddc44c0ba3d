/*
 * Asks the command-api endpoint for a profile picture by id, optionally in its large form. write
 * puts the api key under "channel", the fixed command "getProfilePic", the id and an "xl" flag,
 * and sends no inherited header. readFields reads back those same keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetProfilePicRequest extends ApiPhpEvent {
	/**
	 * Kept as the wire text "ON" or "OFF". isLargeVersion answers true only for exactly "ON", so
	 * null or any other value read from the buffer means false.
	 */
	private String largeVersion;
	private String profilePicId;



	private void readFields(final DataBuffer m) throws Exception{
		setApiKey(m.getStringOrDefault("channel", null));
		profilePicId = m.getStringOrDefault("profile_pic", null);
		largeVersion = m.getStringOrDefault("xl", null);
	}
	
	public void setLargeVersion(boolean largeVersion) {
		if (largeVersion) {
			this.largeVersion = "ON";
		} else {
			this.largeVersion = "OFF";
		}
	}

	@Override
	public int write(DataBuffer m) throws Exception {
		m.putString("channel", getApiKey());
		m.putString("command", "getProfilePic");
		m.putString("profile_pic", profilePicId);
		m.putString("xl", largeVersion);
		return m.flush();
	}

	public GetProfilePicRequest(final DataBuffer m) throws Exception {
		super(536871046, m, true);
		readFields(m);
	}

	/**
	 * The boolean becomes the same ON/OFF text that setLargeVersion produces.
	 */
	public GetProfilePicRequest(final String profilePicId, final boolean largeVersion) {
		super(536871046, true);
		this.profilePicId = profilePicId;
		if (largeVersion) {
			this.largeVersion = "ON";
		} else {
			this.largeVersion = "OFF";
		}
	}

	public boolean isLargeVersion() {
		if ("ON".equals(largeVersion)) {
			return true;
		}
		return false;
	}

	public String getProfilePicId() {
		return profilePicId;
	}


	public void setProfilePicId(String profilePicId) {
		this.profilePicId = profilePicId;
	}


	public GetProfilePicRequest() {
		super(536871046, true);
	}

	@Override
	public String getEventName() {
		return "GET_PROFILE_PIC";
	}
	@Override
	public String buildUrl(String baseUrl) {
		// For example, a base of "B" becomes "B/public-api/commands/command-api.php".
		return baseUrl + "/public-api/commands/command-api.php";
	}
}
