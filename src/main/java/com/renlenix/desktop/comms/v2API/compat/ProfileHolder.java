/*
 * Pairs a ChannelSettings with a hash string and gives the pair value equality over both fields,
 * so holders can be compared and found in collections by content; wrapAll turns a list of settings
 * into holders whose hash is null.
 */
package com.renlenix.desktop.comms.v2API.compat;

import com.renlenix.desktop.comms.generated.structs.ChannelSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileHolder {
    private ChannelSettings profile;
    private String profileHash;
    public ProfileHolder(ChannelSettings profile, String profileHash) {
        this.profile = profile;
        this.profileHash = profileHash;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProfileHolder)) {
            return false;
        }
        ProfileHolder currObj = (ProfileHolder) object;
        // Compares each field null-safely: two null hashes match, and a null profile only matches
        // another null profile.
        return ((this.profileHash == null) ? (currObj.profileHash == null) : this.profileHash.equals(currObj.profileHash))  &&
                ((this.profile == null) ? (currObj.profile == null) : this.profile.equals(currObj.profile));
    }

    public static List<ProfileHolder> wrapAll(final List<ChannelSettings> profiles) {

        // Builds an anonymous ArrayList subclass filled in its initializer; a null input yields an
        // empty list, and null elements are still wrapped.
        return new ArrayList<ProfileHolder>() {
            {
                if (profiles != null) {
                    for (ChannelSettings profile : profiles)
                        add (new ProfileHolder(profile, null));
                }
            }
        };
    }

    public ChannelSettings getProfile() {
        return profile;
    }

    public String getProfileHash() {
        return profileHash;
    }

    public void setProfile(ChannelSettings profile) {
        this.profile = profile;
    }

    public void setProfileHash(String profileHash) {
        this.profileHash = profileHash;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares; because the setters mutate them, a holder
        // changed while inside a hash-based collection may no longer be found.
        return Objects.hash(profile, profileHash);
    }
}
