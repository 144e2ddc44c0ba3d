/*
 * Flagged response with user settings: two strings, a list of GeneralSetting structs, an int
 * minimum rating and a string-to-string map, under keys V1 to V5. Reading and writing use the same
 * key for each field. The list is written as a collection of maps built with toMap, while the map
 * is written as it stands.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;
import java.util.Map;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.GeneralSetting;

public class UserSettingsResponse extends FlaggedEvent {

	private ArrayList<GeneralSetting> generalSettings;
	private Map<String, String> sbCodeSettings;
	private String listContactsSetting;
	private String miscSettings;
	private int minimumRating;

	/**
	 * A missing V4 leaves the minimum rating at 0, and a missing V1 or V2 leaves null; V3 is
	 * parsed by GeneralSetting.parseList with false passed through.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.miscSettings = buffer.getStringOrDefault("V1", null);
		this.listContactsSetting = buffer.getStringOrDefault("V2", null);
		this.generalSettings = GeneralSetting.parseList(buffer, "V3", false);
		this.minimumRating = buffer.getIntOrDefault("V4", 0);
		// V5 is read as a string map in one call, matching the putMap in write.
		this.sbCodeSettings = buffer.getStringMap("V5");
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("V1", this.miscSettings);
		buffer.putString("V2", this.listContactsSetting);
		// The settings list is copied into a new list of maps inside an anonymous ArrayList
		// initializer. A null list becomes an empty one, so three settings write three maps and
		// none writes an empty collection.
		buffer.putCollection("V3", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				final ArrayList<GeneralSetting> list = UserSettingsResponse.this.generalSettings != null ?
				                                       UserSettingsResponse.this.generalSettings : new ArrayList<GeneralSetting>();
				for (final GeneralSetting generalSetting : list) {
					add(generalSetting.toMap());
				}
			}
		});
		buffer.putInt("V4", this.minimumRating);
		// Passed without conversion, unlike V3, since the field already holds only string keys and
		// values.
		buffer.putMap("V5", this.sbCodeSettings);
		return buffer.flush();
	}

	public UserSettingsResponse() {
		super(285212766, false);
	}

	public UserSettingsResponse(final DataBuffer buffer) throws Exception {
		super(285212766, buffer, false);
		readFields(buffer);
	}

	public int getMinimumRating() {
		return this.minimumRating;
	}

	public ArrayList<GeneralSetting> getGeneralSettings() {
		return this.generalSettings;
	}

	public String getListContactsSetting() {
		return this.listContactsSetting;
	}

	public String getMiscSettings() {
		return this.miscSettings;
	}

	public Map<String, String> getSbCodeSettings() {
		return this.sbCodeSettings;
	}

	public void setMinimumRating(final int minimumRating) {
		this.minimumRating = minimumRating;
	}

	public void setGeneralSettings(final ArrayList<GeneralSetting> userGeneralSettings) {
		this.generalSettings = userGeneralSettings;
	}

	public void setListContactsSetting(final String userListContactsSetting) {
		this.listContactsSetting = userListContactsSetting;
	}

	public void setMiscSettings(final String userMiscSettings) {
		this.miscSettings = userMiscSettings;
	}

	public void setSbCodeSettings(final Map<String, String> userSBCodeSettings) {
		this.sbCodeSettings = userSBCodeSettings;
	}

	@Override
	public String getEventName() {
		return "GET_USER_SETTINGS_R";
	}

}
