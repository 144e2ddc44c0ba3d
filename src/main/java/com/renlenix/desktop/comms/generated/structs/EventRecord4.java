/*
 * Holds one event record, made of a key, a timestamp string, an integer type, the sending user's
 * profile as a nested UserProfile4, and a free-form userInfo map. It is stored in a DataBuffer
 * under pKey, eventTimeStamp, eventType, fromUserData and userInfo. Records are read one at a time
 * through the DataBuffer constructors or in bulk through parseList, and written through writeTo or
 * through toMap when nested. The nested user is built by calling UserProfile4's named-value
 * constructor on the same buffer, and it is written back through its toMap.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class EventRecord4 {

    private HashMap<String, Object> userInfo;

    private String key;
    private String timestamp;
    /**
     * Becomes 0 when eventType is missing, so after parsing a missing value cannot be told apart
     * from an explicit 0.
     */
    private int type;

    /**
     * Stays null when reading fromUserData throws; it is then left out of both writeTo and toMap.
     */
    private UserProfile4 user;

    public EventRecord4() {

        this.userInfo = new HashMap<>();
    }

    /**
     * Works like CompanyTagsResponse.parseList. A wrapped value is parsed as text and its array
     * key is read, and an unwrapped list is read directly. Elements that fail to construct are
     * skipped, and null is returned when no list is found or an outer step throws.
     */
    public static ArrayList<EventRecord4> parseList(DataBuffer buffer, String name, boolean isWrapped) {

        DataBuffer dbPointer;
        ArrayList<EventRecord4> list;
        ArrayList<Object> arrayDataList;
        Object arrayDataObject;
        EventRecord4 object;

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

                dbPointer = buffer.copy();

                arrayDataObject = arrayDataList.get(i);
                dbPointer.setValue(arrayDataObject);

                object = null;
                try {

                    object = new EventRecord4(dbPointer);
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
     * Compares type by value and the other fields with null-aware equals. The user comparison is
     * delegated to UserProfile4.equals.
     */
    public boolean equals(Object object) {

        if (this == object) {

            return true;
        }

        if (object instanceof EventRecord4) {

            EventRecord4 other = (EventRecord4) object;

            if (!(this.key == null ? other.key == null
                                   : this.key.equals(other.key))) {

                return false;
            }

            if (!(this.timestamp == null ? other.timestamp == null
                                         : this.timestamp.equals(other.timestamp))) {

                return false;
            }

            if (this.type != other.type) {

                return false;
            }

            if (!(this.user == null ? other.user == null
                                    : this.user.equals(other.user))) {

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
     * The string keys are written even when null, while fromUserData is written only when user is
     * present. eventType is always written, as 0 when it was never set.
     */
    public String writeTo(DataBuffer buffer) throws Exception {

        buffer.putString("pKey", this.key);

        buffer.putString("eventTimeStamp", this.timestamp);

        buffer.putInt("eventType", this.type);

        if (this.user != null) {

            buffer.putMap("fromUserData", this.user.toMap());
        }

        buffer.putMap("userInfo", this.userInfo);

        String jsonString = buffer.toString();

        return jsonString;
    }

    public HashMap<String, Object> toMap() throws Exception {

        HashMap<String, Object> outputMap = new HashMap<>();

        if (this.key != null) {

            outputMap.put("pKey", this.key);
        }

        if (this.timestamp != null) {

            outputMap.put("eventTimeStamp", this.timestamp);
        }

        // An int has no null state, so eventType is present in every map.
        outputMap.put("eventType", this.type);

        if (this.user != null) {

            outputMap.put("fromUserData", this.user.toMap());
        }

        if (this.userInfo != null) {

            outputMap.put("userInfo", this.userInfo);
        }

        return outputMap;
    }

    public String toString() {

        String description = "";

        description += "Key : " + this.key;

        description += ", Timestamp : " + this.timestamp;

        description += ", Type : " + this.type;

        description += ", User : " + this.user;

        description += ", userInfo : " + this.userInfo;

        description += "\n";

        return description;
    }

    /**
     * The nested user is read with isWrapped false, so it comes from the raw value under
     * fromUserData rather than from text. A failure there only leaves user null, but an exception
     * from the string or int reads reaches the caller.
     */
    public EventRecord4(DataBuffer buffer) throws Exception {

        this();
        this.key = buffer.getStringOrDefault("pKey", null);

        this.timestamp = buffer.getStringOrDefault("eventTimeStamp", null);

        this.type = buffer.getIntOrDefault("eventType", 0);

        try {

            this.user = new UserProfile4(buffer, "fromUserData", false);
        } catch (Exception ignored) {
        }

        try {

            this.userInfo = (HashMap<String, Object>) buffer.getRaw("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * Resolves name first, as text to parse when isWrapped is true or as a raw value otherwise. It
     * then reads the same keys as the single-argument constructor from that copy.
     */
    public EventRecord4(DataBuffer buffer, String name, boolean isWrapped) throws Exception {

        this();
        DataBuffer dbPointer = buffer.copy();

        if (isWrapped) {

            dbPointer.setSource(buffer.getText(name));
        } else {

            dbPointer.setValue(buffer.getRaw(name));
        }

        this.key = dbPointer.getStringOrDefault("pKey", null);

        this.timestamp = dbPointer.getStringOrDefault("eventTimeStamp", null);

        this.type = dbPointer.getIntOrDefault("eventType", 0);

        try {

            this.user = new UserProfile4(dbPointer, "fromUserData", false);
        } catch (Exception ignored) {
        }

        try {

            this.userInfo = (HashMap<String, Object>) dbPointer.getRaw("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * userInfo keeps the empty map from this().
     */
    public EventRecord4(String key, String timestamp, int type, UserProfile4 user) {

        this();
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.user = user;
    }

    public String getKey() {

        return key;
    }

    public String getTimestamp() {

        return timestamp;
    }

    public int getType() {

        return type;
    }

    public UserProfile4 getUser() {

        return user;
    }

    /**
     * Returns the live internal map, not a copy.
     */
    public HashMap<String, Object> getUserInfo() {

        return userInfo;
    }

    public void setKey(String key) {

        this.key = key;
    }

    /**
     * Covers the same five fields as equals, with type boxed as an Integer.
     */
    public int hashCode() {

        return Objects.hash(key,
                timestamp,
                type,
                user,
                userInfo);
    }

    public void setTimestamp(String timestamp) {

        this.timestamp = timestamp;
    }

    public void setType(int type) {

        this.type = type;
    }

    public void setUser(UserProfile4 user) {

        this.user = user;
    }
}
