/*
 * Command event carrying five settings strings to setUserSettings.php under a base URL: misc,
 * code, general and list-contacts settings, plus a minimum rating. readFields and write use the
 * same five wire keys. Both value-carrying constructors and the no-argument one pass code
 * 285212767 and false to ConfigurableEvent. The buffer constructor lets the base class read before
 * the fields are filled.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SetUserSettingsCommand extends ConfigurableEvent {

	private String userMiscSettings;
	private String userSbCodeSettings;
	private String userGeneralSettings;
	private String minimumRating;
	private String userListContactsSettings;

	public SetUserSettingsCommand() {
	
    	super(285212767, false);
	}

	/**
	 * Some wire keys differ from the field names. userSbCodeSettings is stored under
	 * userSBCodeSettings, userGeneralSettings under userGeneralSetting, and
	 * userListContactsSettings under userListContactsSetting. These exact spellings must match
	 * write or a round trip drops the value, and each key defaults to null.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		
		userMiscSettings = buffer.getStringOrDefault("userMiscSettings", null);
		userSbCodeSettings = buffer.getStringOrDefault("userSBCodeSettings", null);
		userGeneralSettings = buffer.getStringOrDefault("userGeneralSetting", null);
		minimumRating = buffer.getStringOrDefault("minimumRating", null);
		userListContactsSettings = buffer.getStringOrDefault("userListContactsSetting", null);
	}
	
	
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		
		super.write(buffer);
		
		buffer.putString("userMiscSettings", userMiscSettings);
		buffer.putString("userSBCodeSettings", userSbCodeSettings);
		buffer.putString("userGeneralSetting", userGeneralSettings);
		buffer.putString("minimumRating", minimumRating);
		buffer.putString("userListContactsSetting", userListContactsSettings);
		return buffer.flush();
	}

	/**
	 * The parameter names follow the wire keys rather than the fields. For example,
	 * userGeneralSetting is stored in userGeneralSettings. The argument order is misc, code,
	 * general, rating, list contacts.
	 */
	public SetUserSettingsCommand(		
			String userMiscSettings, 
			String userSBCodeSettings, 
			String userGeneralSetting, 
			String minimumRating, 
			String userListContactsSetting
			) {
			
    		super(285212767, false);
    		
			this.userMiscSettings = userMiscSettings;
			this.userSbCodeSettings = userSBCodeSettings;
			this.userGeneralSettings = userGeneralSetting;
			this.minimumRating = minimumRating;
			this.userListContactsSettings = userListContactsSetting;
	}	
	
	
	public SetUserSettingsCommand(DataBuffer buffer) throws Exception {
			
			super(285212767, buffer, false);
			
			readFields(buffer);
	
	}

       public String getMinimumRating() {
		return this.minimumRating;
	}
       
       public String getUserGeneralSettings() {
		return this.userGeneralSettings;
	}
       
       public String getUserListContactsSettings() {
		return this.userListContactsSettings;
	}
       
       public String getUserMiscSettings() {
		return this.userMiscSettings;
	}
       
       public String getUserSbCodeSettings() {
		return this.userSbCodeSettings;
	}
    
    
       public void setMinimumRating(final String minimumRating) {
		this.minimumRating = minimumRating;
	}
       
       /**
        * The parameter uses the singular wire-key form, while the field and its getter use the
        * plural.
        */
       public void setUserGeneralSettings(final String userGeneralSetting) {
		this.userGeneralSettings = userGeneralSetting;
	}
       
       public void setUserListContactsSettings(final String userListContactsSetting) {
		this.userListContactsSettings = userListContactsSetting;
	}
       
       public void setUserMiscSettings(final String userMiscSettings) {
		this.userMiscSettings = userMiscSettings;
	}
       
       public void setUserSbCodeSettings(final String userSBCodeSettings) {
		this.userSbCodeSettings = userSBCodeSettings;
	}

   @Override
   public String getEventName() {
	
	return "SET_USER_SETTINGS";
	}
	
   @Override
   public String buildUrl(final String baseUrl) {
		
        return baseUrl + "/commands/setUserSettings.php";
    }
}
