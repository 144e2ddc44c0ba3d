/*
 * Holds one analytics record (a string key, a string timestamp, an int type and a free-form map)
 * and converts it to and from a DataBuffer under the wire keys "pKey", "eventTimeStamp",
 * "eventType" and "userInfo". The buffer constructors and parse read those keys, while writeTo and
 * toMap write them, so a renamed key must change in all four places for round trips to keep
 * working. equals and hashCode cover the same four fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/*
    Records an event with a key, a timestamp and a type.
 */
public class AnalyticsEvent {
    private String key;
    private String timestamp;
    private int eventType;
    /**
     * Starts as an empty map; the buffer constructors replace it with whatever getMap returns,
     * which may be null, and keep this empty map when that read fails.
     */
    private HashMap<String, Object> extraInfo = new HashMap<>();

    public AnalyticsEvent() {

    }

    /**
     * Returns null when the list itself cannot be read or is null, but silently drops single
     * entries whose constructor throws; for three entries where the second fails, the result holds
     * two events. With fromserialized set, the text under key is parsed and the list is taken from
     * its "array" entry.
     */
    public static ArrayList<AnalyticsEvent> parse(DataBuffer buffer, String key, boolean fromserialized) {
        try {
            ArrayList<Object> objects;

            if(fromserialized) {
                DataBuffer tmp1 = buffer.copy();
                tmp1.setSource(buffer.getText(key));
                objects = tmp1.getList("array");
            } else {
                objects = buffer.getList(key);
            }

            int n = objects.size();
            ArrayList<AnalyticsEvent> arr = new ArrayList<>(n);
            for(int i=0; i < n; i++) {
                DataBuffer tmp2 = buffer.copy();
                tmp2.setValue(objects.get(i));
                AnalyticsEvent v = null;
                try {
                    v = new AnalyticsEvent(tmp2);
                } catch (Exception ex) {}

                if (v != null) {
                    arr.add(v);
                }
            }

            return arr;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other instanceof AnalyticsEvent) {
            AnalyticsEvent that = (AnalyticsEvent) other;

            // Fields are compared null-safely one by one, where null equals only null, and
            // extraInfo uses map equality, matching the fields hashed in hashCode.
            return (key == null ? that.key == null : key.equals(that.key)) && (timestamp == null ? that.timestamp == null : timestamp.equals(that.timestamp)) && (eventType == that.eventType) && (extraInfo == null ? that.extraInfo == null : extraInfo.equals(that.extraInfo));
        }

        return false;
    }

    /*
        Writes all fields into the buffer and returns the buffer's string form.
    */
    public String writeTo(final DataBuffer buffer) throws Exception {
        // Unlike toMap, every key is written even when its field is null.
        buffer.putString("pKey", key);
        buffer.putString("eventTimeStamp", timestamp);
        buffer.putInt("eventType", eventType);
        buffer.putMap("userInfo", extraInfo);
        return buffer.toString();
    }

    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> result = new HashMap<>();

        // Null fields are left out, while eventType, being an int, is always present; the
        // extraInfo map is stored by reference, not copied.
        if(key != null) {
            result.put("pKey", key);
        }
        if(timestamp != null) {
            result.put("eventTimeStamp", timestamp);
        }
        result.put("eventType", eventType);
        if(extraInfo != null) {
            result.put("userInfo", extraInfo);
        }

        return result;

    }

    @Override
    public String toString() {
        String s = "";
        s += "Key : " + key;
        s += ", Timestamp : " + timestamp;
        s += ", Type : " + eventType;
        s += ", userInfo : " + extraInfo;
        return s + "\n";
    }

    public AnalyticsEvent(DataBuffer buffer) throws Exception {
        // Missing strings become null and a missing type becomes 0; exceptions from these reads
        // leave the constructor, and parse then skips that entry.
        this.key = buffer.getStringOrDefault("pKey", null);
        this.timestamp = buffer.getStringOrDefault("eventTimeStamp", null);
        this.eventType = buffer.getIntOrDefault("eventType", 0);
        try {
            // A failing getMap and a result that is not a HashMap both end in the empty catch,
            // leaving the initial empty map.
            this.extraInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        }            
        catch (Exception ex) {}
    }


    /*
        Init from the value stored under the given key. When fromserialized
        is true that value is text which is parsed first.
    */
    public AnalyticsEvent(DataBuffer buffer, String key, boolean fromserialized)  throws Exception {
        DataBuffer unpack = buffer.copy();

        if(fromserialized) {
            unpack.setSource(buffer.getText(key));
        } else {
            unpack.setValue(buffer.getRaw(key));
        }

        this.key = unpack.getStringOrDefault("pKey", null);
        this.timestamp = unpack.getStringOrDefault("eventTimeStamp", null);
        this.eventType = unpack.getIntOrDefault("eventType", 0);
        try {
            this.extraInfo = (HashMap<String, Object>) unpack.getMap("userInfo");

        }            
        catch (Exception ex) {}
    }

    /**
     * extraInfo keeps its empty initial map, and no setter exists for it, so callers change it
     * through getExtraInfo.
     */
    public AnalyticsEvent(String key, String timestamp, int type) {
        this.key = key;
        this.timestamp = timestamp;
        this.eventType = type;
    }

    public String getKey() {
        return this.key;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public int getEventType() {
        return this.eventType;
    }

    public HashMap<String, Object> getExtraInfo() {
        return this.extraInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, timestamp, eventType, extraInfo);
    }

    public void setEventType(int type) {
        this.eventType = type;
    }
}
