/*
 * Holds one location report and converts it between a DataBuffer and object form. The report has
 * position strings, a timestamp, an optional nested UserProfile, contact fields, an expiry number
 * and device state. The buffer constructors feed decode, serialize writes through encode, and
 * toMap builds a plain map. Reachability is stored as a string but exposed as a boolean: the
 * all-fields constructor and setReachable write "ON" or "OFF", and isReachable maps that string
 * back.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class LocationUpdate extends SerializableModel {

    private String identifier;
    private String meters;
    private String latitude;
    private String longitude;
    /**
     * Kept under the key "timestamp_ms". Several keys differ from the field names: profilePicUrl
     * uses "ppic_url", battery uses "battery_level" and altitude uses "altitude_m".
     */
    private String timestamp;
    private UserProfile user;
    private String profilePicUrl;
    private String email;
    /**
     * decode passes 0L as the default and toMap always writes this value, so an input without
     * "expiry" comes back with expiry 0.
     */
    private long expiry;
    /**
     * Holds "ON" or "OFF" when set through the boolean constructor or setReachable. After decode
     * it holds whatever string arrived, or null.
     */
    private String reachable;
    private String battery;
    private String altitude;

    public LocationUpdate() {}

    public LocationUpdate(DataBuffer buffer) throws Exception {
        super();
        decode(buffer);
    }

    /**
     * Every string is read with null as its fallback and expiry with 0L. The user is read from the
     * raw value under "user" (serialized false). Its failure is caught, so the fields after it are
     * still read. User then keeps its previous value, which is null for a new instance.
     */
    public void decode(DataBuffer buffer) {
        identifier = buffer.getStringOrDefault("id", null);
        meters = buffer.getStringOrDefault("meters", null);
        latitude = buffer.getStringOrDefault("latitude", null);
        longitude = buffer.getStringOrDefault("longitude", null);
        timestamp = buffer.getStringOrDefault("timestamp_ms", null);

        try {
            user = new UserProfile(buffer, "user", false);
        } catch(Exception err) {
            // user is optional; leave it null when absent or malformed
        }

        profilePicUrl = buffer.getStringOrDefault("ppic_url", null);
        email = buffer.getStringOrDefault("email", null);
        expiry = buffer.getLongOrDefault("expiry", 0L);
        reachable = buffer.getStringOrDefault("reachable", null);
        battery = buffer.getStringOrDefault("battery_level", null);
        altitude = buffer.getStringOrDefault("altitude_m", null);
    }

    /**
     * putString is called for every string field even when it is null, unlike toMap. The user is
     * written only when present, and expiry is always written.
     */
    public void encode(final DataBuffer buffer) throws Exception {
        buffer.putString("id", identifier);
        buffer.putString("meters", meters);
        buffer.putString("latitude", latitude);
        buffer.putString("longitude", longitude);
        buffer.putString("timestamp_ms", timestamp);
        if (user != null) {
            buffer.putMap("user", user.toMap());
        }
        buffer.putString("ppic_url", profilePicUrl);
        buffer.putString("email", email);
        buffer.putLong("expiry", expiry);
        buffer.putString("reachable", reachable);
        buffer.putString("battery_level", battery);
        buffer.putString("altitude_m", altitude);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null strings and a null user are left out, but the primitive expiry is always included.
        // A report decoded from a buffer with none of these keys therefore maps to just {"expiry":
        // 0}.
        Map<String, Object> data = new HashMap<>();
        if (identifier != null) data.put("id", identifier);
        if (meters != null) data.put("meters", meters);
        if (latitude != null) data.put("latitude", latitude);
        if (longitude != null) data.put("longitude", longitude);
        if (timestamp != null) data.put("timestamp_ms", timestamp);
        if (user != null) data.put("user", user.toMap());
        if (profilePicUrl != null) data.put("ppic_url", profilePicUrl);
        if (email != null) data.put("email", email);
        data.put("expiry", expiry);
        if (reachable != null) data.put("reachable", reachable);
        if (battery != null) data.put("battery_level", battery);
        if (altitude != null) data.put("altitude_m", altitude);
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // The fields are written into the caller's buffer, and its toString is returned.
        encode(buffer);
        return buffer.toString();
    }

    @Override
    public LocationUpdate parse(DataBuffer buffer) throws Exception {
        // Returns a new instance; the receiver is not refilled.
        return new LocationUpdate(buffer);
    }

    @Override
    public String toString() {
        String data = "";
        data += "Identifier : " + identifier;
        data += ", Meters : " + meters;
        data += ", Latitude : " + latitude;
        data += ", Longitude : " + longitude;
        data += ", Timestamp : " + timestamp;
        data += ", User : " + user;
        data += ", ProfilePicURL : " + profilePicUrl;
        data += ", Email : " + email;
        data += ", Expiry : " + expiry;
        data += ", Reachable : " + reachable;
        data += ", Battery : " + battery;
        data += ", Altitude : " + altitude;
        return data + "\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationUpdate)) return false;
        LocationUpdate other = (LocationUpdate) o;
        // reachable is compared as a string, so null and "OFF" are unequal even though isReachable
        // returns false for both. Every object field is compared null-safely, and hashCode hashes
        // the same twelve fields, with expiry boxed.
        return  (identifier == null ? other.identifier == null : identifier.equals(other.identifier)) && 
                (meters == null ? other.meters == null : meters.equals(other.meters)) && 
                (latitude == null ? other.latitude == null : latitude.equals(other.latitude)) && 
                (longitude == null ? other.longitude == null : longitude.equals(other.longitude)) && 
                (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) && 
                (user == null ? other.user == null : user.equals(other.user)) && 
                (profilePicUrl == null ? other.profilePicUrl == null : profilePicUrl.equals(other.profilePicUrl)) && 
                (email == null ? other.email == null : email.equals(other.email)) && 
                (expiry == other.expiry) && 
                (reachable == null ? other.reachable == null : reachable.equals(other.reachable)) && 
                (battery == null ? other.battery == null : battery.equals(other.battery)) && 
                (altitude == null ? other.altitude == null : altitude.equals(other.altitude)) && 
                true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, meters, latitude, longitude, timestamp, user, profilePicUrl, email, expiry, reachable, battery, altitude);
    }

    /**
     * Reads a report nested under name. The entry's text becomes the copy's source when serialized
     * is true; otherwise its raw value is set. decode then runs on the copy.
     */
    public LocationUpdate(DataBuffer buffer, String name, boolean serialized) throws Exception {
        super();
        DataBuffer copy = buffer.copy();
        if (serialized) {
            copy.setSource(buffer.getText(name));
        } else {
            copy.setValue(buffer.getRaw(name));
        }
        decode(copy);
    }

    /**
     * The boolean reachable is stored as "ON" or "OFF", and every other argument is stored as
     * given.
     */
    public LocationUpdate(String identifier, String meters, String latitude, String longitude, String timestamp, UserProfile user, String profilePicUrl, String email, long expiry, boolean reachable, String battery, String altitude) {
        super();
        this.identifier = identifier;
        this.meters = meters;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.user = user;
        this.profilePicUrl = profilePicUrl;
        this.email = email;
        this.expiry = expiry;
        if (reachable) {
            this.reachable = "ON";
        } else {
            this.reachable = "OFF";
        }
        this.battery = battery;
        this.altitude = altitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getBattery() {
        return battery;
    }

    public String getEmail() {
        return email;
    }

    public long getExpiry() {
        return expiry;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMeters() {
        return meters;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    /**
     * True only for exactly "ON". "OFF", null or any other decoded string, such as "on", gives
     * false.
     */
    public boolean isReachable() {
        if ("ON".equals(reachable)) {
            return true;
        }
        return false;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMeters(String meters) {
        this.meters = meters;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * Uses the same mapping as the all-fields constructor, so a value set here reads back
     * unchanged through isReachable.
     */
    public void setReachable(boolean reachable) {
        if (reachable) {
            this.reachable = "ON";
        } else {
            this.reachable = "OFF";
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

}
