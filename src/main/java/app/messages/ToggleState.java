package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Carries an on/off flag together with a user and a group. The flag is held and sent as the text
 * "ON" or "OFF" under the key "value", not as a boolean.
 */
public class ToggleState extends SerializableModel {

  private String value;
  private UserProfile user;
  private GroupInfo group;

  public ToggleState() {
  }

  /**
   * The boolean becomes ON or OFF here, so an object built in code always holds one of those two
   * strings.
   */
  public ToggleState(boolean value, UserProfile user, GroupInfo group) {
    if (value) {
      this.value = ON;
    }
    else {
      this.value = OFF;
    }
    this.user = user;
    this.group = group;
  }

  /**
   * Factory method for object instantiation
   *
   * @param buffer the buffer containing the data
   *
   * @return a new object instance containing the received data
   * @throws Exception
   */
  @Override
  public ToggleState parse(DataBuffer buffer) throws Exception {
    return new ToggleState(buffer);
  }

  /**
   * Fill object with data from data buffer
   * @param buffer the buffer containing the data
   */
  public void readFields(DataBuffer buffer) {
    // The string is kept exactly as received. A missing key gives null, and any text other than
    // "ON" or "OFF" is kept until it is written back out.
    this.value = buffer.getStringOrDefault(VALUE, null);
    // A failed nested parse is dropped and leaves user as it was, which is null on a newly built
    // object. Group is still read after such a failure.
    try {
      this.user = new UserProfile(buffer, ORIGIN, false);
    }
    catch (Exception ex) {
    }
    try {
      this.group = new GroupInfo(buffer, CONTEXT, false);
    }
    catch (Exception ex) {
    }
}

  /**
   * Store object to data buffer
   * @param buffer the buffer containing the data
   * @throws java.lang.Exception
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    // VALUE is written even when it is null, unlike in toMap. User and group are skipped when
    // null.
    buffer.putString(VALUE, this.value);
    if (this.user != null) {
      buffer.putMap(ORIGIN, this.user.toMap());
    } 
    if (this.group != null) {
      buffer.putMap(CONTEXT, this.group.toMap());
    } 
  }

  public boolean isOn() {
    // Only the exact string "ON" counts as on. Null, "OFF" and "on" all return false.
    if (ON.equals(this.value)) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * representation as string
   * @return
   */
  @Override
  public String toString() {
    String buf = "Value : " + this.value;
    buf += ", ";
    buf += "User : " + this.user;
    buf += ", ";
    buf += "Group : " + this.group;
    buf += "\n";
    return buf;
  }

  @Override
  public String serialize(DataBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

/**
   *
   * Get the value of Origin
   *
   * @return the value of Origin
   *
   */
  public UserProfile getUser() {
    return this.user;
  }

  /**
   *
   * Set the value of Origin
   *
   * @param newValue new value of Origin
   *
   */
  public void setUser(UserProfile newValue) {
    this.user = newValue;
  }

  /**
   *
   * Get the value of Context
   *
   * @return the value of Context
   *
   */
  public GroupInfo getGroup() {
    return this.group;
  }

  /**
   *
   * Set the value of Context
   *
   * @param newValue new value of Context
   *
   */
  public void setGroup(GroupInfo newValue) {
    this.group = newValue;
  }

  /**
   *
   * Set the value of Value
   *
   * @param newValue new value of Value
   *
   */
  public void setValue(boolean newValue) {
    if (newValue) {
      this.value = ON;
    }
    else {
      this.value = OFF;
    }
  }

  /**
   *
   * @param buffer
   * @param key
   * @param serialized if true, the buffer object is a serialized map
   * @throws Exception
   */
  public ToggleState(DataBuffer buffer, String key, boolean serialized) throws Exception {
    // The child buffer holds the entry under key. If serialized is true, that entry is text to be
    // parsed; otherwise it is an already decoded value.
    DataBuffer childBuffer = buffer.copy();
    if (serialized) {
      childBuffer.setSource(buffer.getText(key));
    }
    else {
      childBuffer.setValue(buffer.getRaw(key));
    }
    readFields(childBuffer);
  }

  public ToggleState(DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * EqualsS
   * @param obj
   * @return
   */
    @Override
  public boolean equals(Object obj) {
        if(this == obj) {
          return true;
        }
        if(obj instanceof ToggleState) {
       ToggleState other = (ToggleState) obj;
       // The stored strings are compared, so "on" and "OFF" are unequal even though isOn returns
       // false for both.
       if( this.value == null ? other.value != null : !this.value.equals(other.value) ) return false;
       if( this.user == null ? other.user != null : !this.user.equals(other.user) ) return false;
       if( this.group == null ? other.group != null : !this.group.equals(other.group) ) return false;
       return true;
    }
     return false;
  }

  /**
   * Hash implementation
   * @return
   */
  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects get equal hashes.
    return Objects.hash(this.value,
                        this.user,
                        this.group);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap();
    if (this.value != null) {
      map.put(VALUE, this.value);
    }
    if (this.user != null) {
      map.put(ORIGIN, this.user.toMap());
    }
    if (this.group != null) {
      map.put(CONTEXT, this.group.toMap());
    }
    return map;
  }
      
  public final static String VALUE = "value";
  public final static String ORIGIN = "origin";
  public final static String CONTEXT = "context";
  private final static String ON = "ON";
  private final static String OFF = "OFF";
}
