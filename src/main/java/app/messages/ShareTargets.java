/*
 * Groups the targets of a share into three lists of nested models, users, groups and apps, each
 * stored under the key of the same name. Each list is read by calling readList on a fresh empty
 * instance of its element type. Each is written as a list of maps through toMapList. equals and
 * hashCode compare the three lists element by element, in order.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Sharing targets: users, groups and apps
 */
public class ShareTargets extends SerializableModel {
    private List<UserProfile> users;
    private List<GroupInfo> groups;
    private List<AppCodeName> apps;
    
    public ShareTargets() { }
    
    @Override
    public boolean equals (Object object) {
        boolean result = true;
        if (object == this) return true;
        if ( !(object instanceof ShareTargets)) return false;
        ShareTargets other = (ShareTargets) object;
        // Two null lists are equal here. Otherwise List.equals relies on each element's own
        // equals, so element order matters.
        if (!(users == null ? other.users == null : users.equals(other.users))) return false;
        if (!(groups == null ? other.groups == null : groups.equals(other.groups))) return false;
        if (!(apps == null ? other.apps == null : apps.equals(other.apps))) return false;
        return result;
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();
        // toMapList turns each element into its map form, so the result holds maps instead of
        // model objects. A null list is left out of the map.
        if (users != null) map.put("users", toMapList(users));
        if (groups != null) map.put("groups", toMapList(groups));
        if (apps != null) map.put("apps", toMapList(apps));
        return map;
    }
    
    @Override
    public String serialize(DataBuffer b) throws Exception { 
        writeTo(b);
        return b.toString();
    }
    
    @Override
    public String toString() {
        String s = "";
        s += "Users : " + users;
        s += ", Groups : " + groups;
        s += ", Apps : " + apps;
        s += "\n";
        return s;
    }

    public void readFrom(DataBuffer b) {
        // The new empty instances only supply the element type for readList and are not kept.
        // These reads have no try block, so any exception readList throws reaches the caller.
        users = new UserProfile().readList(b, "users", false);
        groups = new GroupInfo().readList(b, "groups", false);
        apps = new AppCodeName().readList(b, "apps", false);
    }
    
    public void writeTo(final DataBuffer b) throws Exception {
        // Unlike toMap, all three keys are written through toMapList here without a null check.
        b.putCollection("users", toMapList(users));
        b.putCollection("groups", toMapList(groups));
        b.putCollection("apps", toMapList(apps));
    }
    
    public ShareTargets(DataBuffer b) throws Exception { 
        readFrom(b);
    }
    
    public ShareTargets(DataBuffer b0, String key, boolean serialized) throws Exception {
        // Reads from a copy of b0 set to the entry under key. The entry is parsed from its text
        // when serialized is true, and otherwise used as the raw value.
        DataBuffer b = b0.copy();
        if (serialized) b.setSource(b0.getText(key));
        else  b.setValue(b0.getRaw(key));
        readFrom(b);
    }
    
    /**
     * @param users User profiles 
     * @param groups Group information
     * @param apps Apps
     */
    public ShareTargets(final List<UserProfile> users, final List<GroupInfo> groups, final List<AppCodeName> apps) { 
        this.users = users;
        this.groups = groups;
        this.apps = apps;
    }
    
    @Override
    public int hashCode() { 
        return Objects.hash(users, groups, apps);
    }
    
    @Override
    public ShareTargets parse(DataBuffer b) throws Exception { 
        // Builds a new instance from b and leaves this one unchanged.
        return new ShareTargets(b);
    }
    
    public List<AppCodeName> getApps() {
        return apps;
    }
    
    public List<GroupInfo> getGroups() {
        return groups;
    }
    
    public List<UserProfile> getUsers() {
        return users;
    }
    
    public void setApps(List<AppCodeName> apps) {
        this.apps = apps;
    }
    
    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }
    
    public void setUsers(List<UserProfile> users) {
        this.users = users;
    }
}
