/*
 * Wraps one UserProfile under the key "user_profile" so it can be sent as its own message. Parsing
 * is done by parsePayload, which both buffer constructors call. Output comes from writeTo or
 * toMap, which emit that single key only when a profile is set. equals and hashCode depend only on
 * the wrapped profile.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfileMessage extends SerializableModel{

  public UserProfileMessage() {
  }

  @Override
  public boolean equals( Object object) {
    boolean equals = false;

    if (this == object) {
      equals = true;
    } else {
      if (object instanceof UserProfileMessage) {
        UserProfileMessage message = (UserProfileMessage)object;

        equals = (userProfile == null ? message.userProfile == null : userProfile.equals(message.userProfile));

      }
    }

    return equals;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if (userProfile != null) {
      map.put("user_profile", userProfile.toMap());
    }

    return map;
  }

  @Override
  public String serialize(DataBuffer buffer) throws Exception {
    // The profile is added to the buffer that was passed in, and its full text is returned.
    // Entries the buffer already held are kept.
    writeTo(buffer);

    return buffer.toString();
  }

  @Override
  public String toString() {
    String text = "";

    // The label reads "User" although the field and key are named userProfile.
    text = text+"User : "+this.userProfile;

    return text+"\n";
  }

  public void writeTo(final DataBuffer buffer) throws Exception {
    if (this.userProfile != null) {
      // The user's user_profile.
      buffer.putMap("user_profile", this.userProfile.toMap());
    }
  }

  public UserProfileMessage(DataBuffer buffer) throws Exception {
    parsePayload(buffer);
  }

  /**
   * The outer buffer is copied and loaded with only the named field, as text when fromText is true
   * and as the raw value otherwise. parsePayload therefore sees the nested profile's own keys.
   */
  public UserProfileMessage(DataBuffer buffer, String field, boolean fromText) throws Exception {
    DataBuffer subBuffer = buffer.copy();

    if (fromText) {
      subBuffer.setSource(buffer.getText(field));
    } else {
      subBuffer.setValue(buffer.getRaw(field));
    }

    parsePayload(subBuffer);
  }

  public UserProfileMessage( UserProfile userProfile) {
    this.userProfile = userProfile;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.userProfile);
  }

  @Override
  public UserProfileMessage parse(DataBuffer buffer) throws Exception {
    return new UserProfileMessage(buffer);
  }

  private UserProfile userProfile;

  public UserProfile getUserProfile() {
    return this.userProfile;
  }

  /**
   * A failure to build the UserProfile is swallowed, and userProfile keeps its previous value,
   * which is null on a new object.
   */
  public void parsePayload(DataBuffer buffer) {

    try {
      // The user's user_profile.
      this.userProfile = new UserProfile(buffer, "user_profile", false);
    } catch (Exception ex) {
    }
  }

  public void setUserProfile( UserProfile userProfile) {
    this.userProfile = userProfile;
  }
}
