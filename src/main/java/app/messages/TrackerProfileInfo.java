/*
 * Groups a tracker's own user profile with a list of admin profiles and a list of group records,
 * and converts them between object, Map and DataBuffer forms. Both DataBuffer constructors and
 * parse funnel into readFromBuffer, and serialize writes through writeToBuffer before returning
 * the buffer's text. toMap omits any null field, whereas writeToBuffer checks only trackerProfile.
 * equals and hashCode compare all three fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackerProfileInfo extends SerializableModel {

    /**
     * tracker_profile: User
     */
    private UserProfile trackerProfile;
    /**
     * admins: User[]
     */
    private List<UserProfile> admins;
    /**
     * groups: Group: [...]
     */
    private List<GroupInfo> groups;

    /**
     * Default Constructor
     */
    public TrackerProfileInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof TrackerProfileInfo) {
            TrackerProfileInfo t = (TrackerProfileInfo) o;
            // The objects match only when each of the three pairs is both null or equal.
            return
                !(trackerProfile == null ? t.trackerProfile != null : !trackerProfile.equals(t.trackerProfile)) &&
                !(admins == null ? t.admins != null : !admins.equals(t.admins)) &&
                !(groups == null ? t.groups != null : !groups.equals(t.groups));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Null fields produce no key. The profile nests its own map, and both lists become lists
        // of maps through toMapList.
        if( trackerProfile != null)
            map.put("tracker_profile", trackerProfile.toMap());
        if( admins != null)
            map.put("admins", toMapList(admins));
        if( groups != null)
            map.put("groups", toMapList(groups));
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        writeToBuffer(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        String s = "";
        // Each field prints through its own toString, nulls print as null, and the text ends with
        // a newline.
        s += "TrackerProfile : " + trackerProfile;
        s += ", Admins : " + admins;
        s += ", Groups : " + groups;
        s += "\n";
        return s;
    }

    public void readFromBuffer(DataBuffer dataBuffer){
        try {
            // The profile is read first and inside a try, so its failure is discarded and leaves
            // trackerProfile unchanged. The two readList calls that follow are unguarded, so
            // anything they throw propagates out of this method.
            trackerProfile = new UserProfile(dataBuffer, "tracker_profile", false);
        }catch (Exception e){}
        admins = new UserProfile().readList( dataBuffer, "admins", false);
        groups = new GroupInfo().readList( dataBuffer, "groups", false);
    }

    public void writeToBuffer(DataBuffer dataBuffer) throws Exception {
        // The profile is written only when present, while both lists are put with no null check.
        if( trackerProfile != null)
            dataBuffer.putMap("tracker_profile", trackerProfile.toMap());
        dataBuffer.putCollection("admins", toMapList(admins));
        dataBuffer.putCollection("groups", toMapList(groups));
    }

    public TrackerProfileInfo(DataBuffer dataBuffer) throws Exception {
        readFromBuffer(dataBuffer);
    }

    public TrackerProfileInfo(DataBuffer dataBuffer, String path, boolean isSerialized) throws Exception {
        // The entry at path is set on a copy of dataBuffer, as text through setSource or as the
        // raw value through setValue depending on isSerialized, and readFromBuffer then reads the
        // three keys from that copy.
        DataBuffer val = dataBuffer.copy();
        if( isSerialized )
            val.setSource( dataBuffer.getText(path));
        else
            val.setValue( dataBuffer.getRaw(path));
        readFromBuffer( val );
    }
    /**
     * Parameterised contructor
     *
     * @param trackerProfile - Tracker profile
     * @param admins - List of admins
     * @param groups - List of groups
     */
    public TrackerProfileInfo(UserProfile trackerProfile, List<UserProfile> admins, List<GroupInfo> groups) {
        // Keeps the given profile and list references as they are.
        this.trackerProfile = trackerProfile;
        this.admins = admins;
        this.groups = groups;
    }

    @Override
    public int hashCode() {return Objects.hash(trackerProfile, admins, groups);}

    @Override
    public TrackerProfileInfo parse(DataBuffer dataBuffer) throws Exception {
        return new TrackerProfileInfo(dataBuffer);
    }

    public List<UserProfile> getAdmins() {
        return admins;
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    public UserProfile getTrackerProfile() {
        return trackerProfile;
    }

    public void setAdmins(List<UserProfile> admins) {
        this.admins = admins;
    }

    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    public void setTrackerProfile(UserProfile trackerProfile) {
        this.trackerProfile = trackerProfile;
    }
}
