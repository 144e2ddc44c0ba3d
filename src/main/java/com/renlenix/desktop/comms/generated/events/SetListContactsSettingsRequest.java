/*
 * Request that stores one integer setting for how contacts are listed. The value is sent under the
 * key listContactsSetting to the setUserListContactSetting endpoint.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SetListContactsSettingsRequest extends ConfigurableEvent {
    private int listContactsSettings;

    public SetListContactsSettingsRequest() {
        super(285212751, false);
    }

    @Override
    public int write(DataBuffer db) throws Exception {
        super.write(db);
        // The key is singular while the field is plural. readFields uses the same singular key, so
        // both sides stay in step only if the two strings change together.
        db.putInt("listContactsSetting", this.listContactsSettings);
        return db.flush();
    }

    /**
     * Builds the request for sending with the setting already in place.
     */
    public SetListContactsSettingsRequest(int listContactsSettings) {
        super(285212751, false);
        this.listContactsSettings = listContactsSettings;
    }

    public SetListContactsSettingsRequest(DataBuffer db) throws Exception {
        super(285212751, db, false);
        readFields(db);
    }

    private void readFields(DataBuffer db) throws Exception {
        // An absent key decodes as 0, the same as an explicit setting of 0.
        this.listContactsSettings = db.getIntOrDefault("listContactsSetting", 0);
    }

    public int getListContactsSettings() {
        return this.listContactsSettings;
    }

    public void setListContactsSettings(int listContactsSettings) {
        this.listContactsSettings = listContactsSettings;
    }

    @Override
    public String getEventName() {
        return "SET_LIST_CONTACTS_SETTINGS";
    }

    @Override
    public String buildUrl(String urlPrefix) {
        return urlPrefix + "/commands/setUserListContactSetting.php";
    }
}
