/*
 * Holds one event record and moves it between a DataBuffer and plain Java values under fixed wire
 * keys such as pKey, eventTimeStamp and eventType. The two reading constructors pull each field
 * through the buffer's default-returning getters and build the nested user as a UserProfile4 from
 * the entry under user. parseList walks a keyed list and hands each element to the one-argument
 * constructor, dropping any that fail. toMap and serialize write the fields back out, and equals
 * and hashCode compare all eight fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserEvent {
    private String key;
    private String timestamp;
    /**
     * Read from eventType with 0 as the default, so an absent entry and an explicit zero give the
     * same value.
     */
    private int type;
    private UserProfile4 user;
    private String text;
    private String url;
    private String campaignType;
    /**
     * Starts as an empty map and stays so when a constructor does not read userInfo or its read
     * throws; no setter replaces it.
     */
    private HashMap<String,Object> userInfo = new HashMap<> ();

    public UserEvent () {}

    /**
     * Reads from the buffer's current value; any string entry the buffer does not supply falls
     * back to null.
     */
    public UserEvent (DataBuffer dataBuffer) throws Exception {
        this.key = dataBuffer.getStringOrDefault ("pKey", null);
        this.timestamp = dataBuffer.getStringOrDefault ("eventTimeStamp", null);
        this.type = dataBuffer.getIntOrDefault ("eventType", 0);
        // If UserProfile4 cannot be built, the exception is discarded and user stays null, so the
        // rest of the event still loads.
        try {
            this.user = new UserProfile4 (dataBuffer, "user", false);
        } catch (Exception ex) {}
        this.text = dataBuffer.getStringOrDefault ("text", null);
        this.url = dataBuffer.getStringOrDefault ("url", null);
        this.campaignType = dataBuffer.getStringOrDefault ("campaignType", null);
        try {
            // The raw cast throws ClassCastException when the result is not a HashMap; the catch
            // then keeps the empty map from the initializer.
            this.userInfo = (HashMap) dataBuffer.getMap("userInfo");
        } catch (Exception ex) {}
    }

    /**
     * Reads an event stored under stringKey of dataBufferT. With sub true, that entry is fetched
     * as text and made the source of a copy; otherwise its raw value becomes the copy's value.
     * Every read below goes through the copy, not dataBufferT.
     */
    public UserEvent (DataBuffer dataBufferT, String stringKey, boolean sub) throws Exception {
        DataBuffer dataBuffer = dataBufferT.copy ();
        if (sub) {
            dataBuffer.setSource (dataBufferT.getText (stringKey));
        }
        else {
            dataBuffer.setValue (dataBufferT.getRaw (stringKey));
        }
        key = dataBuffer.getStringOrDefault ("pKey", null);
        timestamp = dataBuffer.getStringOrDefault ("eventTimeStamp", null);
        type = dataBuffer.getIntOrDefault ("eventType", 0);
        try {
            user = new UserProfile4 (dataBuffer, "user", false);
        } catch (Exception ex) {}
        text = dataBuffer.getStringOrDefault ("text", null);
        url = dataBuffer.getStringOrDefault ("url", null);
        campaignType = dataBuffer.getStringOrDefault ("campaignType", null);
        try {
            userInfo = (HashMap) dataBuffer.getMap("userInfo");
        } catch (Exception ex) {}
    }

    /**
     * userInfo is not a parameter here, so it keeps the empty map from the field initializer.
     */
    public UserEvent (String key, String timestamp, int type, UserProfile4 user, String text, String url, String campaignType) {
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.user = user;
        this.text = text;
        this.url = url;
        this.campaignType = campaignType;
    }

    /**
     * With sub true, the entry under stringKey is text whose array key holds the list; otherwise
     * the list sits directly under stringKey.
     */
    public static ArrayList<UserEvent> parseList (DataBuffer dataBuffer,
                                                    String stringKey,
                                                    boolean sub) {
        try
        {
            ArrayList<Object> list;
            if (sub) {
                DataBuffer dataBufferTemp = dataBuffer.copy ();
                dataBufferTemp.setSource (dataBuffer.getText (stringKey));
                list = dataBufferTemp.getList ("array");
            }
            else {
                list = dataBuffer.getList (stringKey);
            }
            int size = list.size ();
            ArrayList<UserEvent> userEvents = new ArrayList<> (size);
            for (int i = 0; i < size; ++i) {
                DataBuffer dataBufferTemp = dataBuffer.copy ();
                dataBufferTemp.setValue (list.get (i));
                UserEvent user = null;
                try {
                    user = new UserEvent (dataBufferTemp);
                } catch (Exception ex) {}

                // Elements whose constructor throws are skipped, so a list of three with one bad
                // entry yields two events.
                if (user != null) {
                    userEvents.add (user);
                }
            }
            return userEvents;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Null fields are left out, but eventType is always present because an int cannot be null, and
     * the user becomes its own nested map. A no-argument event with only key a set maps to pKey=a,
     * eventType=0 and userInfo as an empty map.
     */
    public HashMap<String, Object> toMap () throws Exception {
        HashMap<String,Object> map = new HashMap<> ();

        if (key != null) map.put ("pKey",  key);
        if (timestamp != null) map.put ("eventTimeStamp",  timestamp);
        map.put ("eventType", type);
        if (user != null) map.put ("user",  user.toMap ());
        if (text != null) map.put ("text",  text);
        if (url != null) map.put ("url",  url);
        if (campaignType != null) map.put ("campaignType",  campaignType);
        if (userInfo != null) map.put ("userInfo",  userInfo);

        return map;
    }

    /**
     * Writes into the caller's buffer and returns its text form. Unlike toMap, the string fields
     * are passed even when null, and only user is skipped when absent.
     */
    public String serialize (DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString ("pKey", key);
        dataBuffer.putString ("eventTimeStamp", timestamp);
        dataBuffer.putInt ("eventType", type);
        if (user != null) dataBuffer.putMap ("user", user.toMap ());
        dataBuffer.putString ("text", text);
        dataBuffer.putString ("url", url);
        dataBuffer.putString ("campaignType", campaignType);
        dataBuffer.putMap ("userInfo", userInfo);

        return dataBuffer.toString ();
    }

    public String getCampaignType() {
        return campaignType;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public UserProfile4 getUser() {
        return user;
    }

    /**
     * Returns the stored map itself, so edits made through it change this event's equality and
     * hash code.
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(UserProfile4 user) {
        this.user = user;
    }

    @Override
    public String toString () {
        // Each field appears as a label and a value, null prints as the text null, and the result
        // ends with a newline.
        String reply = "";
        reply += "Key : " + key;
        reply += ", Timestamp : " + timestamp;
        reply += ", Type : " + type;
        reply += ", User : " + user;
        reply += ", Text : " + text;
        reply += ", Url : " + url;
        reply += ", CampaignType : " + campaignType;
        reply += ", userInfo : " + userInfo;
        reply += "\n";

        return reply;
    }

    @Override
    public int hashCode () {
        // Uses the same eight fields that equals compares, so equal events hash alike.
        return Objects.hash (key, timestamp, type, user, text, url, campaignType, userInfo);
    }

    @Override
    public boolean equals (Object obj) {
        if (this == obj) return true;
        // instanceof lets a subclass instance compare equal, and each reference field below is
        // compared null-safely.
        if (!(obj instanceof UserEvent)) return false;
        final UserEvent other = (UserEvent)obj;
if ( key == null ? other.key != null : !key.equals (other.key)) return false;
if ( timestamp == null ? other.timestamp != null : !timestamp.equals (other.timestamp)) return false;
if ( type != other.type) return false;
if ( user == null ? other.user != null : !user.equals (other.user)) return false;
if ( text == null ? other.text != null : !text.equals (other.text)) return false;
if ( url == null ? other.url != null : !url.equals (other.url)) return false;
if ( campaignType == null ? other.campaignType != null : !campaignType.equals (other.campaignType)) return false;
if ( userInfo == null ? other.userInfo != null : !userInfo.equals (other.userInfo)) return false;

        return true;
    }
}
