/*
 * Pairs a generated UserProfile2 with an optional hash string and gives the pair value semantics.
 * equals and hashCode both read the same two fields, so equal holders always hash alike.
 * wrapProfiles turns a plain struct list into holders with a null hash.
 */
package com.renlenix.desktop.comms.v2API.compat;

import com.renlenix.desktop.comms.generated.structs.UserProfile2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserProfile2Holder
{
  private UserProfile2 profile;
  private String profileHash;

  public UserProfile2Holder(UserProfile2 profile, String profileHash)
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
    if (obj instanceof UserProfile2Holder)
    {
      UserProfile2Holder other = (UserProfile2Holder) obj;
      // Each side is a null-safe field test: two nulls match, otherwise equals decides. A holder
      // with hash "x" never equals one with a null hash, even when their profiles are equal.
      return ((profileHash == null) ? (other.profileHash == null) : profileHash.equals(other.profileHash)) && ((profile == null) ? (other.profile == null) : profile.equals(other.profile));
    }
    return false;
  }

  public static List<UserProfile2Holder> wrapProfiles(final List<UserProfile2> profiles)
  {
    // Double-brace initialisation builds an anonymous ArrayList subclass. A null input list gives
    // an empty list, and a null element becomes a holder with a null profile.
    return new ArrayList<UserProfile2Holder>()
    {{
        if (profiles != null)
        {
          for (UserProfile2 profile : profiles)
          {
            this.add(new UserProfile2Holder(profile, null));
          }
        }
      }};
  }

  /**
   * Returns profile value
   */
  public UserProfile2 getProfile()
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
  public void setProfile(UserProfile2 profile)
  {
    // equals and hashCode read this field, so changing it while the holder is a HashMap key leaves
    // the holder filed under its old hash.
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
    return Objects.hash(this.profile, this.profileHash);
  }
}
