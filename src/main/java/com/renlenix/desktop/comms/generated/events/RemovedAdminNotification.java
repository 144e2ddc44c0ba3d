/*
 * A client notification that pairs a ChannelSettings with a UserProfile, stored under keys "V1"
 * and "V2". It can be built empty, from the two objects, or decoded from a DataBuffer, where each
 * object is built from its own key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.ChannelSettings;
import com.renlenix.desktop.comms.generated.structs.UserProfile;

public class RemovedAdminNotification extends ClientEvent {
  private ChannelSettings gsProfile;

  private UserProfile userProfile;

  public RemovedAdminNotification() {
    super(385875990);
  }

  private void readFields(DataBuffer buffer) throws Exception {
    // After decoding, both fields are non-null because new never yields null. The setters and the
    // two-argument constructor, by contrast, accept null.
    gsProfile = new ChannelSettings(buffer, "V1", true);
    userProfile = new UserProfile(buffer, "V2", true);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    // A null member is skipped, so its key is absent from the output rather than written as an
    // empty map.
    if (gsProfile != null) {
      buffer.putMap("V1", gsProfile.toMap());
    }
    if (userProfile != null) {
      buffer.putMap("V2", userProfile.toMap());
    }
    return buffer.flush();
  }

  public RemovedAdminNotification(DataBuffer buffer) throws Exception {
    super(385875990, buffer);
    readFields(buffer);
  }

  public RemovedAdminNotification(ChannelSettings gsProfile, UserProfile userProfile) {
    super(385875990);
    this.gsProfile = gsProfile;
    this.userProfile = userProfile;
  }

  public ChannelSettings getGsProfile() {
    return gsProfile;
  }

  public UserProfile getUserProfile() {
    return userProfile;
  }

  public void setGsProfile(ChannelSettings gSProfile) {
    this.gsProfile = gSProfile;
  }

  public void setUserProfile(UserProfile userProfile) {
    this.userProfile = userProfile;
  }

  @Override
  public String getEventName() {
    return "REMOVED_ADMIN_NOTIFICATION";
  }
}
