/*
 * Holds a generated UserProfile4 alongside an optional hash string and defines equality over both.
 * hashCode uses the same two fields, which keeps it consistent with equals. wrapProfiles converts
 * a list of structs into holders with no hash set.
 */
package com.renlenix.desktop.comms.v2API.compat;

import com.renlenix.desktop.comms.generated.structs.UserProfile4;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserProfile4Holder
{
  private UserProfile4 profile;
  private String profileHash;

  public UserProfile4Holder(UserProfile4 profile, String profileHash)
  {
    this.profile = profile;
    this.profileHash = profileHash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj instanceof UserProfile4Holder)
    {
      UserProfile4Holder other = (UserProfile4Holder) obj;
      // This is a null-safe comparison of both fields. Two holders built by wrapProfiles from
      // equal profiles are equal, since both hashes are null.
      return ((profileHash == null) ? (other.profileHash == null) : profileHash.equals(other.profileHash)) && ((profile == null) ? (other.profile == null) : profile.equals(other.profile));
    }
    return false;
  }

  public static List<UserProfile4Holder> wrapProfiles(final List<UserProfile4> profiles)
  {
    // This is double-brace initialisation of an anonymous ArrayList. Input order is kept
    // one-for-one, a null list returns an empty list, and null elements give holders with a null
    // profile.
    return new ArrayList<UserProfile4Holder>()
    {{
        if (profiles != null)
        {
          for (UserProfile4 profile : profiles)
          {
            this.add(new UserProfile4Holder(profile, null));
          }
        }
      }};
  }

  /**
   * Returns profile value
   */
  public UserProfile4 getProfile()
  {
    return profile;
  }

  /**
   * Returns profileHash value
   */
  public String getProfileHash()
  {
    return profileHash;
  }

  /**
   * Sets a new profile value
   */
  public void setProfile(UserProfile4 profile)
  {
    this.profile = profile;
  }

  /**
   * Sets a new profileHash value
   */
  public void setProfileHash(String profileHash)
  {
    this.profileHash = profileHash;
  }

  @Override
  public int hashCode()
  {
    // Objects.hash accepts nulls, so a holder whose fields are both null still hashes without
    // throwing.
    return Objects.hash(this.profile, this.profileHash);
  }
}
