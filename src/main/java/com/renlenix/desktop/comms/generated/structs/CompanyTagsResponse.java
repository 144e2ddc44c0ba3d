/*
 * Holds a set of user and channel settings: three strings, a list of GeneralSetting entries, a
 * string-to-string map of muted chats and a free-form userInfo map. Data comes in through the
 * DataBuffer constructors or through parseList, which builds one instance per array element. It
 * goes out through writeTo, which fills the caller's buffer and returns its text, or through
 * toMap, which builds a plain map to nest inside a parent's output. Field names differ from the
 * keys used in the buffer (miscUserSettings is stored as miscellaneousUserSettings), so reading
 * and writing must keep the same key strings.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CompanyTagsResponse {

    /**
     * Starts as an empty map from the no-argument constructor, but the DataBuffer constructors
     * replace it with whatever getRaw returns for userInfo, which may be null. A value that is not
     * a HashMap makes the cast throw, so the empty map stays.
     */
    private HashMap<String, Object> userInfo;

    private String miscUserSettings;
    private String miscChannelSettings;
    private String userContactsSetting;
    /**
     * Stays null unless set. toMap puts it under mutedChats even when it is null, unlike the other
     * fields.
     */
    private Map<String, String> mutedChats;
    private ArrayList<GeneralSetting> notificationsSettings;

    public CompanyTagsResponse() {

        this.userInfo = new HashMap<>();
    }

    /**
     * When isWrapped is true, the value under name is read as text, loaded into a copy of the
     * buffer, and the list is taken from that copy's array key. Otherwise the list is read
     * directly under name. Returns null when no list is found or when a step outside the
     * per-element try throws. Elements whose constructor throws are skipped, so three input
     * elements with one bad one give a list of two.
     */
    public static ArrayList<CompanyTagsResponse> parseList(DataBuffer buffer, String name, boolean isWrapped) {

        DataBuffer dbPointer;
        ArrayList<CompanyTagsResponse> list;
        ArrayList<Object> arrayDataList;
        Object arrayDataObject;
        CompanyTagsResponse object;

        try {

            if (isWrapped) {

                dbPointer = buffer.copy();
                dbPointer.setSource(buffer.getText(name));

                arrayDataList = dbPointer.getList("array");
            } else {

                arrayDataList = buffer.getList(name);
            }

            if (arrayDataList == null) {

                return null;
            }

            int length = arrayDataList.size();
            list = new ArrayList<>(length);
            for (int i = 0; i < length; ++i) {

                // A fresh copy is pointed at each element with setValue, and the constructor then
                // reads that element's keys from the copy.
                dbPointer = buffer.copy();

                arrayDataObject = arrayDataList.get(i);
                dbPointer.setValue(arrayDataObject);

                object = null;
                try {

                    object = new CompanyTagsResponse(dbPointer);
                } catch (Exception ignored) {
                }

                if (object != null) {

                    list.add(object);
                }
            }

            return list;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Compares all six fields, and a null field matches only a null field. The argument passes the
     * check if it is an instance of this class or a subclass.
     */
    public boolean equals(Object object) {

        if (this == object) {

            return true;
        }

        if (object instanceof CompanyTagsResponse) {

            CompanyTagsResponse other = (CompanyTagsResponse) object;

            if (!(this.miscUserSettings == null ? other.miscUserSettings == null
                                                : this.miscUserSettings.equals(other.miscUserSettings))) {

                return false;
            }

            if (!(this.miscChannelSettings == null ? other.miscChannelSettings == null
                                                   : this.miscChannelSettings.equals(other.miscChannelSettings))) {

                return false;
            }

            if (!(this.userContactsSetting == null ? other.userContactsSetting == null
                                                   : this.userContactsSetting.equals(other.userContactsSetting))) {

                return false;
            }

            if (!(this.notificationsSettings == null ? other.notificationsSettings == null
                                                     : this.notificationsSettings.equals(other.notificationsSettings))) {

                return false;
            }

            if (!Objects.equals(this.mutedChats, other.mutedChats)) {

                return false;
            }

            if (!(this.userInfo == null ? other.userInfo == null
                                        : this.userInfo.equals(other.userInfo))) {

                return false;
            }

            return true;
        } else {

            return false;
        }
    }

    /**
     * Fills the given buffer in place and returns its toString. Null strings are still written
     * under their keys.
     */
    public String writeTo(DataBuffer buffer) throws Exception {

        buffer.putString("miscellaneousUserSettings", this.miscUserSettings);

        buffer.putString("miscellaneousChannelSettings", this.miscChannelSettings);

        buffer.putString("listUserContactsSetting", this.userContactsSetting);

        // A null list is written as an empty collection, so the key is present either way. Each
        // entry is converted with GeneralSetting.toMap.
        ArrayList<GeneralSetting> notificationsSettings = this.notificationsSettings != null ? this.notificationsSettings : new ArrayList<>();

        // The anonymous ArrayList fills itself in its instance initializer from the captured local
        // list.
        buffer.putCollection("notificationsSettings", new ArrayList<Object>() {
            {
                for (GeneralSetting notificationSetting : notificationsSettings) {

                    this.add(notificationSetting.toMap());
                }
            }
        });

        buffer.putMap("mutedChats", this.mutedChats);

        buffer.putMap("userInfo", this.userInfo);

        String jsonString = buffer.toString();

        return jsonString;
    }

    /**
     * Uses the same keys as writeTo but leaves out null strings, a null notifications list and a
     * null userInfo, so a reader of the map must treat a missing key as null.
     */
    public HashMap<String, Object> toMap() throws Exception {

        HashMap<String, Object> outputMap = new HashMap<>();

        if (this.miscUserSettings != null) {

            outputMap.put("miscellaneousUserSettings", this.miscUserSettings);
        }

        if (this.miscChannelSettings != null) {

            outputMap.put("miscellaneousChannelSettings", this.miscChannelSettings);
        }

        if (this.userContactsSetting != null) {

            outputMap.put("listUserContactsSetting", this.userContactsSetting);
        }

        if (this.notificationsSettings != null) {

            outputMap.put("notificationsSettings", new ArrayList<Object>() {
                {
                    ArrayList<GeneralSetting> notificationsSettings = CompanyTagsResponse.this.notificationsSettings != null ? CompanyTagsResponse.this.notificationsSettings : new ArrayList<>();

                    for (GeneralSetting notificationSetting : notificationsSettings) {

                        this.add(notificationSetting.toMap());
                    }
                }
            });
        }

        outputMap.put("mutedChats", this.mutedChats);

        if (this.userInfo != null) {

            outputMap.put("userInfo", this.userInfo);
        }

        return outputMap;
    }

    /**
     * Labels use capitalized Java-style names rather than the buffer keys, and the text ends with
     * a newline.
     */
    public String toString() {

        String description = "";

        description += "MiscellaneousUserSettings : " + this.miscUserSettings;

        description += ", MiscellaneousChannelSettings : " + this.miscChannelSettings;

        description += ", ListUserContactsSetting : " + this.userContactsSetting;

        description += ", NotificationsSettings : " + this.notificationsSettings;

        description += ", MutedChats : " + this.mutedChats;

        description += ", userInfo : " + this.userInfo;

        description += "\n";

        return description;
    }

    /**
     * Reads from the buffer's current value, which parseList sets per element; a missing string
     * key becomes null. Only the userInfo read is guarded here, so an exception while reading the
     * notifications list or the muted-chats map reaches the caller.
     */
    public CompanyTagsResponse(DataBuffer buffer) throws Exception {

        // Running this() first means userInfo still holds an empty map if its later read fails.
        this();
        this.miscUserSettings = buffer.getStringOrDefault("miscellaneousUserSettings", null);

        this.miscChannelSettings = buffer.getStringOrDefault("miscellaneousChannelSettings", null);

        this.userContactsSetting = buffer.getStringOrDefault("listUserContactsSetting", null);

        this.setNotificationsSettings(GeneralSetting.parseList(buffer, "notificationsSettings", false));

        this.setMutedChats(buffer.getStringMap("mutedChats"));

        try {

            this.userInfo = (HashMap<String, Object>) buffer.getRaw("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * Resolves name first: when isWrapped is true its text is parsed into a copy of the buffer,
     * otherwise its raw value is attached to the copy. Unlike the single-argument constructor, a
     * failure while reading the notifications list is ignored here and leaves that field null.
     */
    public CompanyTagsResponse(DataBuffer buffer, String name, boolean isWrapped) throws Exception {

        this();
        DataBuffer dbPointer = buffer.copy();

        if (isWrapped) {

            dbPointer.setSource(buffer.getText(name));
        } else {

            dbPointer.setValue(buffer.getRaw(name));
        }

        this.miscUserSettings = dbPointer.getStringOrDefault("miscellaneousUserSettings", null);

        this.miscChannelSettings = dbPointer.getStringOrDefault("miscellaneousChannelSettings", null);

        this.userContactsSetting = dbPointer.getStringOrDefault("listUserContactsSetting", null);

        try {

            this.setNotificationsSettings(GeneralSetting.parseList(dbPointer, "notificationsSettings", false));
        } catch (Exception ignored) {
        }

        this.setMutedChats(dbPointer.getStringMap("mutedChats"));

        try {

            this.userInfo = (HashMap<String, Object>) dbPointer.getRaw("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets every field except userInfo, which keeps the empty map from this().
     */
    public CompanyTagsResponse(String miscUserSettings, String miscChannelSettings, String userContactsSetting, ArrayList<GeneralSetting> notificationsSettings, Map<String, String> mutedChats) {

        this();
        this.miscUserSettings = miscUserSettings;
        this.miscChannelSettings = miscChannelSettings;
        this.userContactsSetting = userContactsSetting;
        this.notificationsSettings = notificationsSettings;
        this.mutedChats = mutedChats;
    }

    public String getUserContactsSetting() {

        return userContactsSetting;
    }

    public String getMiscChannelSettings() {

        return miscChannelSettings;
    }

    public String getMiscUserSettings() {

        return miscUserSettings;
    }

    public Map<String, String> getMutedChats() {

        return mutedChats;
    }

    public ArrayList<GeneralSetting> getNotificationsSettings() {

        return notificationsSettings;
    }

    /**
     * Returns the internal map itself, so changes made by the caller show up in equals, hashCode
     * and later output.
     */
    public HashMap<String, Object> getUserInfo() {

        return userInfo;
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects hash alike.
     */
    public int hashCode() {

        return Objects.hash(miscUserSettings,
                miscChannelSettings,
                userContactsSetting,
                notificationsSettings,
                mutedChats,
                userInfo);
    }

    public void setUserContactsSetting(String userContactsSetting) {

        this.userContactsSetting = userContactsSetting;
    }

    public void setMiscChannelSettings(String miscChannelSettings) {

        this.miscChannelSettings = miscChannelSettings;
    }

    public void setMiscUserSettings(String miscUserSettings) {

        this.miscUserSettings = miscUserSettings;
    }

    public void setMutedChats(Map<String, String> mutedChats) {

        this.mutedChats = mutedChats;
    }

    public void setNotificationsSettings(ArrayList<GeneralSetting> notificationsSettings) {

        this.notificationsSettings = notificationsSettings;
    }
}
