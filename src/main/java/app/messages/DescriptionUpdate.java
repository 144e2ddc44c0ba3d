package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An event record with id, type and timestamp strings, a DescriptionChange payload, the acting
 * user and a group.
 */
public class DescriptionUpdate extends SerializableModel {

  private String id;
  private String type;
  private String timestamp;
  private DescriptionChange data;
  private UserProfile activeUser;
  private GroupInfo group;

  public DescriptionUpdate() {
  }

  /**
   * The last parameter is named context but fills group, which is stored under the "context" key.
   */
  public DescriptionUpdate(String id, String type, String timestamp, DescriptionChange data, UserProfile activeUser, GroupInfo context) {
    this.id = id;
    this.type = type;
    this.timestamp = timestamp;
    this.data = data;
    this.activeUser = activeUser;
    this.group = context;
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
  public DescriptionUpdate parse(DataBuffer buffer) throws Exception {
    return new DescriptionUpdate(buffer);
  }

  /**
   * Fill object with data from data buffer
   * @param buffer the buffer containing the data
   */
  public void readFields(DataBuffer buffer) {
    // Each missing string key leaves its field null.
    this.id = buffer.getStringOrDefault(ID, null);
    this.type = buffer.getStringOrDefault(TYPE, null);
    this.timestamp = buffer.getStringOrDefault(TIMESTAMP, null);
    // Each nested part has its own try. A bad data entry therefore does not stop activeUser and
    // group from being read. A failed part keeps its previous value.
    try {
      this.data = new DescriptionChange(buffer, DATA, false);
    }
    catch (Exception ex) {
    }
    try {
      this.activeUser = new UserProfile(buffer, ACTIVESUBJECT, false);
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
    // The three strings are always written, even when null. Nested parts are written only when
    // present.
    buffer.putString(ID, this.id);
    buffer.putString(TYPE, this.type);
    buffer.putString(TIMESTAMP, this.timestamp);
    if (this.data != null) {
      buffer.putMap(DATA, this.data.toMap());
    } 
    if (this.activeUser != null) {
      buffer.putMap(ACTIVESUBJECT, this.activeUser.toMap());
    } 
    if (this.group != null) {
      buffer.putMap(CONTEXT, this.group.toMap());
    } 
  }

  /**
   * representation as string
   * @return
   */
  @Override
  public String toString() {
    String buf = "Identifier : " + this.id;
    buf += ", ";
    buf += "Type : " + this.type;
    buf += ", ";
    buf += "Timestamp : " + this.timestamp;
    buf += ", ";
    buf += "Data : " + this.data;
    buf += ", ";
    buf += "User : " + this.activeUser;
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
   * Set the value of Timestamp
   *
   * @param newValue new value of Timestamp
   *
   */
  public void setTimestamp(String newValue) {
    this.timestamp = newValue;
  }

  /**
   *
   * Set the value of Id
   *
   * @param newValue new value of Id
   *
   */
  public void setId(String newValue) {
    this.id = newValue;
  }

  /**
   *
   * Get the value of Timestamp
   *
   * @return the value of Timestamp
   *
   */
  public String getTimestamp() {
    return this.timestamp;
  }

  /**
   *
   * Get the value of Data
   *
   * @return the value of Data
   *
   */
  public DescriptionChange getData() {
    return this.data;
  }

  /**
   *
   * Set the value of Type
   *
   * @param newValue new value of Type
   *
   */
  public void setType(String newValue) {
    this.type = newValue;
  }

  /**
   *
   * Get the value of Activeuser
   *
   * @return the value of Activeuser
   *
   */
  public UserProfile getActiveUser() {
    return this.activeUser;
  }

  /**
   *
   * Set the value of Activeuser
   *
   * @param newValue new value of Activeuser
   *
   */
  public void setActiveUser(UserProfile newValue) {
    this.activeUser = newValue;
  }

  /**
   *
   * Get the value of Group
   *
   * @return the value of Group
   *
   */
  public GroupInfo getGroup() {
    return this.group;
  }

  /**
   *
   * Get the value of Id
   *
   * @return the value of Id
   *
   */
  public String getId() {
    return this.id;
  }

  /**
   *
   * Get the value of Type
   *
   * @return the value of Type
   *
   */
  public String getType() {
    return this.type;
  }

  /**
   *
   * Set the value of Group
   *
   * @param newValue new value of Group
   *
   */
  public void setGroup(GroupInfo newValue) {
    this.group = newValue;
  }

  /**
   *
   * Set the value of Data
   *
   * @param newValue new value of Data
   *
   */
  public void setData(DescriptionChange newValue) {
    this.data = newValue;
  }

  /**
   *
   * @param buffer
   * @param key
   * @param serialized if true, the buffer object is a serialized map
   * @throws Exception
   */
  public DescriptionUpdate(DataBuffer buffer, String key, boolean serialized) throws Exception {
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

  /**
   * Reads fields directly from buffer with no key lookup. The three-argument constructor is used
   * when this object sits under a key.
   */
  public DescriptionUpdate(DataBuffer buffer) throws Exception {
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
        if(obj instanceof DescriptionUpdate) {
       DescriptionUpdate other = (DescriptionUpdate) obj;
       // Null-aware field comparison. Timestamp is compared as text, so the same instant written
       // two different ways is unequal.
       if( this.id == null ? other.id != null : !this.id.equals(other.id) ) return false;
       if( this.type == null ? other.type != null : !this.type.equals(other.type) ) return false;
       if( this.timestamp == null ? other.timestamp != null : !this.timestamp.equals(other.timestamp) ) return false;
       if( this.data == null ? other.data != null : !this.data.equals(other.data) ) return false;
       if( this.activeUser == null ? other.activeUser != null : !this.activeUser.equals(other.activeUser) ) return false;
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
    // Same six fields as equals, so equal objects get equal hashes.
    return Objects.hash(this.id,
                        this.type,
                        this.timestamp,
                        this.data,
                        this.activeUser,
                        this.group);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Only non-null fields get a key. Nested parts go in as maps from their own toMap.
    Map<String, Object> map = new HashMap();
    if (this.id != null) {
      map.put(ID, this.id);
    }
    if (this.type != null) {
      map.put(TYPE, this.type);
    }
    if (this.timestamp != null) {
      map.put(TIMESTAMP, this.timestamp);
    }
    if (this.data != null) {
      map.put(DATA, this.data.toMap());
    }
    if (this.activeUser != null) {
      map.put(ACTIVESUBJECT, this.activeUser.toMap());
    }
    if (this.group != null) {
      map.put(CONTEXT, this.group.toMap());
    }
    return map;
  }
      
  public final static String ID = "id";
  public final static String TYPE = "type";
  public final static String TIMESTAMP = "timestamp";
  public final static String DATA = "data";
  public final static String ACTIVESUBJECT = "active_subject";
  public final static String CONTEXT = "context";
  /**
   * Type string for description updates. readFields accepts any type and does not compare it with
   * this value.
   */
  public final static String DESC_UPDATE_TYPE = "DESC_UPDATE";
}
