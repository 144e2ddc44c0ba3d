/*
 * Holds a GroupInfo and a hash string, comparing and hashing by both so equal-content holders
 * count as equal; wrapAll wraps each GroupInfo of a list into a holder with a null hash.
 */
package com.renlenix.desktop.comms.v2API.compat;

import com.renlenix.desktop.comms.generated.structs.GroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class XProfileHolder {
    private GroupInfo profile;
    private String profileHash;
    public XProfileHolder(GroupInfo profile, String profileHash) {
        this.profile = profile;
        this.profileHash = profileHash;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof XProfileHolder)) {
            return false;
        }
        XProfileHolder currObj = (XProfileHolder) object;
        // Both fields must match, each compared null-safely through equals on the non-null side.
        return ((profileHash == null) ? (currObj.profileHash == null) : profileHash.equals(currObj.profileHash))  &&
                ((profile == null) ? (currObj.profile == null) : profile.equals(currObj.profile));
    }

    public static List<XProfileHolder> wrapAll(final List<GroupInfo> profiles) {

        // Returns an anonymous ArrayList subclass filled by its initializer; a null argument gives
        // an empty list, and null entries are wrapped too.
        return new ArrayList<XProfileHolder>() {
            {
                if (profiles != null) {
                    for (GroupInfo profile : profiles)
                        add (new XProfileHolder(profile, null));
                }
            }
        };
    }

    public GroupInfo getProfile() {
        return profile;
    }

    public String getProfileHash() {
        return profileHash;
    }

    public void setProfile(GroupInfo profile) {
        this.profile = profile;
    }

    public void setProfileHash(String profileHash) {
        this.profileHash = profileHash;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals; mutating them through the setters changes the hash of
        // a holder already stored in a set.
        return Objects.hash(profile, profileHash);
    }
}
