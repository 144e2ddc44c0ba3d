/*
 * Wraps a UserProfile together with an optional hash, with equals and hashCode over both fields so
 * two holders with equal content are interchangeable in lists and sets; wrapAll builds holders
 * from a plain list, leaving every hash null.
 */
package com.renlenix.desktop.comms.v2API.compat;

import com.renlenix.desktop.comms.generated.structs.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserProfileHolder {
    private UserProfile profile;
    private String profileHash;
    public UserProfileHolder(UserProfile profile, String profileHash) {
        this.profile = profile;
        this.profileHash = profileHash;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UserProfileHolder)) {
            return false;
        }
        UserProfileHolder currObj = (UserProfileHolder) object;
        // A null field only equals a null field, so a holder with no hash never matches one that
        // has a hash.
        return ((profileHash == null) ? (currObj.profileHash == null) : profileHash.equals(currObj.profileHash))  &&
                ((profile == null) ? (currObj.profile == null) : profile.equals(currObj.profile));
    }

    public static List<UserProfileHolder> wrapAll(final List<UserProfile> profiles) {

        // An anonymous ArrayList subclass populated at construction; passing null returns an empty
        // list rather than null, and null profiles become holders with a null profile.
        return new ArrayList<UserProfileHolder>() {
            {
                if (profiles != null) {
                    for (UserProfile profile : profiles)
                        add (new UserProfileHolder(profile, null));
                }
            }
        };
    }

    public UserProfile getProfile() {
        return profile;
    }

    public String getProfileHash() {
        return profileHash;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setProfileHash(String profileHash) {
        this.profileHash = profileHash;
    }

    @Override
    public int hashCode() {
        // Uses both fields, consistent with equals; since the fields are mutable, changing them
        // after adding the holder to a hash set changes its bucket.
        return Objects.hash(profile, profileHash);
    }
}
