/*
 * Holds a position (latitude, longitude and timestamp strings) together with a nested
 * LocationUser, and converts it to and from DataBuffer and map form. readFrom takes the three
 * strings first and then the nested user. writeTo always writes the strings but writes the user
 * only when set. toMap leaves out every null field, so with only latitude "1.5" set it returns
 * {latitude=1.5}. equals and hashCode cover all four fields, with two nulls counting as equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationMessage extends SerializableModel {
    /**
     * Coordinates and timestamp are kept as strings exactly as read; nothing here parses them as
     * numbers or checks their ranges.
     */
    private String latitude;
    private String longitude;
    private String timestamp;
    private LocationUser user;

    public LocationMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof LocationMessage)) return false;
        LocationMessage data = (LocationMessage) o;
        return (latitude == null ? data.latitude == null : latitude.equals(data.latitude)) &&
                (longitude == null ? data.longitude == null : longitude.equals(data.longitude)) &&
                (timestamp == null ? data.timestamp == null : timestamp.equals(data.timestamp)) &&
                (user == null ? data.user == null : user.equals(data.user));
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public LocationUser getUser() {
        return user;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(LocationUser user) {
        this.user = user;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(latitude != null) data.put("latitude", latitude);
        if(longitude != null) data.put("longitude", longitude);
        if(timestamp != null) data.put("timestamp", timestamp);
        if(user != null) data.put("user", user.toMap());
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude, timestamp, user);
    }

    @Override
    public String toString() {
        String text = "";
        text += "Latitude : " + latitude;
        text += ", Longitude : " + longitude;
        text += ", Timestamp : " + timestamp;
        text += ", User : " + user;
        text += "\n";
        return text;
    }

    public void readFrom(DataBuffer dataBuffer) {
        latitude = dataBuffer.getStringOrDefault("latitude", null);
        longitude = dataBuffer.getStringOrDefault("longitude", null);
        timestamp = dataBuffer.getStringOrDefault("timestamp", null);
        // The user read comes after the strings and is guarded on its own, so a user that fails to
        // build leaves user unchanged and keeps the strings already read.
        try {
            user = new LocationUser(dataBuffer, "user", false);
        }catch (Exception ignored){}
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        // The three strings are written even when null, unlike toMap, which drops them.
        dataBuffer.putString("latitude", latitude);
        dataBuffer.putString("longitude", longitude);
        dataBuffer.putString("timestamp", timestamp);
        if(user != null) dataBuffer.putMap("user", user.toMap());
    }

    @Override
    public LocationMessage parse(DataBuffer dataBuffer) throws Exception {
        return new LocationMessage(dataBuffer);
    }

    public LocationMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public LocationMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // Works on a copy of the buffer loaded with the entry under key, parsed as text when
        // serialized is true or taken as a raw value otherwise, and reads all four fields from it.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public LocationMessage(String latitude, String longitude, String timestamp, LocationUser user) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.user = user;
    }
}
