/*
 * Holds a group's membership and converts it to and from a DataBuffer or a plain map. It keeps
 * three UserProfile lists (members, admins, banneds), two string code lists and a creator code.
 * Profile lists are written through the inherited toMapList and rebuilt with UserProfile.readList.
 * The code lists and the creator code pass through unchanged. toMap, readFields and writeFields
 * share the keys members, admins, banneds, admin_sbcodes, banned_sbcodes and creator_sbcode. The
 * profile lists and the code lists are separate fields, and nothing here keeps them in step.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GroupInfo3 extends SerializableModel {

    private List<UserProfile> members;
    private List<UserProfile> admins;
    private List<UserProfile> banneds;
    private List<String> adminSbcodes;
    private List<String> bannedSbcodes;
    private String creatorSbcode;

    public GroupInfo3() {
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Lists are compared with List.equals, element by element in order. So the same members in
        // another order make two instances unequal.
        if (o instanceof GroupInfo3) {
            GroupInfo3 that = (GroupInfo3) o;
            return ((this.members == null ? that.members == null : this.members.equals(that.members))
                    && (this.admins == null ? that.admins == null : this.admins.equals(that.admins))
                    && (this.banneds == null ? that.banneds == null : this.banneds.equals(that.banneds))
                    && (this.adminSbcodes == null ? that.adminSbcodes == null : this.adminSbcodes.equals(that.adminSbcodes))
                    && (this.bannedSbcodes == null ? that.bannedSbcodes == null : this.bannedSbcodes.equals(that.bannedSbcodes))
                    && (this.creatorSbcode == null ? that.creatorSbcode == null : this.creatorSbcode.equals(that.creatorSbcode)));
        }

        return false;
    }

    @Override
    public Map<String,Object> toMap() throws Exception {

        // Null lists are left out, but an empty list is still put. The map therefore tells an
        // absent list from an empty one.
        Map<String,Object> map = new HashMap<String,Object>();

        if (members != null) {
            // Profile lists go out through toMapList, while the two code lists and the creator
            // code below are put as they are.
            map.put("members",toMapList(members));
        }

        if (admins != null) {
            map.put("admins",toMapList(admins));
        }

        if (banneds != null) {
            map.put("banneds",toMapList(banneds));
        }

        if (adminSbcodes != null) {
            map.put("admin_sbcodes",adminSbcodes);
        }

        if (bannedSbcodes != null) {
            map.put("banned_sbcodes",bannedSbcodes);
        }

        if (creatorSbcode != null) {
            map.put("creator_sbcode",creatorSbcode);
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {

        String retval = "Members : " + this.members
                + ", Admins : " + this.admins
                + ", Banneds : " + this.banneds
                + ", AdminSbcodes : " + this.adminSbcodes
                + ", BannedSbcodes : " + this.bannedSbcodes
                + ", CreatorSbcode : " + this.creatorSbcode;

        return retval + "\n";
    }

    public void readFields(DataBuffer buffer) {

        // A throwaway UserProfile is built only to call readList for this key. Unlike the
        // code-list reads below, these calls are not wrapped in try.
        members = ((new UserProfile()).readList(buffer,"members",false));

        admins = ((new UserProfile()).readList(buffer,"admins",false));

        banneds = ((new UserProfile()).readList(buffer,"banneds",false));

        // If getStringList throws, the exception is dropped and adminSbcodes keeps its earlier
        // value, which is null on a new instance.
        try {
            adminSbcodes = buffer.getStringList("admin_sbcodes",false);
        }
        catch(Exception ex) {
        }

        // Same handling as the admin codes: a failure here leaves bannedSbcodes unchanged.
        try {
            bannedSbcodes = buffer.getStringList("banned_sbcodes",false);
        }
        catch(Exception ex) {
        }

        // A missing creator code reads as null.
        creatorSbcode = buffer.getStringOrDefault("creator_sbcode",null);
    }

    public void writeFields(DataBuffer buffer) throws Exception {

        // No null check guards these calls, unlike toMap, so null lists reach toMapList and
        // putCollection.
        buffer.putCollection("members",toMapList(members));

        buffer.putCollection("admins",toMapList(admins));

        buffer.putCollection("banneds",toMapList(banneds));

        buffer.putCollection("admin_sbcodes",adminSbcodes);

        buffer.putCollection("banned_sbcodes",bannedSbcodes);

        buffer.putString("creator_sbcode",creatorSbcode);
    }

    public GroupInfo3(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public GroupInfo3(DataBuffer repositoryBuffer, String key, boolean serialized) throws Exception {

        // setSource and setValue below are called on the copy, not on repositoryBuffer.
        DataBuffer buffer = repositoryBuffer.copy();

        // true means the entry under key is encoded text to parse. false means it is an
        // already-decoded object fetched with getRaw.
        if (serialized) {
            String content = repositoryBuffer.getText(key);
            buffer.setSource(content);
        }
        else {
            Object raw = repositoryBuffer.getRaw(key);
            buffer.setValue(raw);
        }

        readFields(buffer);
    }

    public GroupInfo3(
            List<UserProfile> members,
            List<UserProfile> admins,
            List<UserProfile> banneds,
            List<String> adminSbcodes,
            List<String> bannedSbcodes,
            String creatorSbcode) {

        // Lists are kept by reference. Later changes to the caller's lists show up in this
        // instance, including in equals and hashCode.
        this.members = members;
        this.admins = admins;
        this.banneds = banneds;
        this.adminSbcodes = adminSbcodes;
        this.bannedSbcodes = bannedSbcodes;
        this.creatorSbcode = creatorSbcode;
    }

    public void setAdminSbcodes(List<String> value) {
        this.adminSbcodes = value;
    }

    public void setAdmins(List<UserProfile> value) {
        this.admins = value;
    }

    public void setBannedSbcodes(List<String> value) {
        this.bannedSbcodes = value;
    }

    public void setBanneds(List<UserProfile> value) {
        this.banneds = value;
    }

    public void setCreatorSbcode(String value) {
        this.creatorSbcode = value;
    }

    public void setMembers(List<UserProfile> value) {
        this.members = value;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal instances give equal hashes.
        return Objects.hash(this.members,this.admins,this.banneds,this.adminSbcodes,this.bannedSbcodes,this.creatorSbcode);
    }

    @Override
    public GroupInfo3 parse(DataBuffer buffer) throws Exception {
        // Ignores this instance's state and returns a new instance read from buffer.
        return (new GroupInfo3(buffer));
    }

    public List<String> getAdminSbcodes() {
        return this.adminSbcodes;
    }
    public List<UserProfile> getAdmins() {
        return this.admins;
    }
    public List<String> getBannedSbcodes() {
        return this.bannedSbcodes;
    }
    public List<UserProfile> getBanneds() {
        return this.banneds;
    }
    public String getCreatorSbcode() {
        return this.creatorSbcode;
    }
    public List<UserProfile> getMembers() {
        return this.members;
    }
}
