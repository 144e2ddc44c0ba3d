/*
 * Response carrying one user profile nested under V1. readFields builds the profile from the
 * buffer, and write stores it back as the map from toMap, skipping the key entirely when no
 * profile is set.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserProfile;

public class UploadProfileDataResponse extends FlaggedEvent {

	public static final int CODE = 285212714;

	private UserProfile userFullProfileData;

	public UploadProfileDataResponse() {
		super(CODE, false);
	}

	public UploadProfileDataResponse(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(final DataBuffer in) throws Exception {
		// Any exception while building the profile is caught and dropped, leaving the field null,
		// so a buffer without a readable V1 still yields a response object.
		try {
			userFullProfileData = new UserProfile(in, "V1", false);
		} catch (Exception e) {
		}
	}

	@Override
	public int write(final DataBuffer out) throws Exception {
		super.write(out);
		if (userFullProfileData != null) {
			out.putMap("V1", userFullProfileData.toMap());
		}
		return out.flush();
	}

	public UserProfile getUserFullProfileData() {
		return userFullProfileData;
	}

	public void setUserFullProfileData(UserProfile userFullProfileData) {
		this.userFullProfileData = userFullProfileData;
	}

	@Override
	public String getEventName() {
		return "UPLOAD_PROFILE_DATA_R";
	}

}
