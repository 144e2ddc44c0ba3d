package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An event with id, type and timestamp strings, an active and a passive user, and a context. Here
 * the context is a Group, not the GroupInfo used by DescriptionUpdate.
 */
public class MeetingRoomJoin extends SerializableModel {

  private String id;
  private String type;
  private String timestamp;
  private UserProfile activeUser;
  private UserProfile passiveUser;
  private Group context;

  public MeetingRoomJoin() {
  }

  /**
   * Values are stored as given. Nothing checks type against JOINS_MEETING_ROOM_TYPE.
   */
  public MeetingRoomJoin(String id, String type, String timestamp, UserProfile activeUser, UserProfile passiveUser, Group context) {
    this.id = id;
    this.type = type;
    this.timestamp = timestamp;
    this.activeUser = activeUser;
    this.passiveUser = passiveUser;
    this.context = context;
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
  public MeetingRoomJoin parse(DataBuffer buffer) throws Exception {
    return new MeetingRoomJoin(buffer);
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
    // Each nested part has its own try. One bad user entry does not stop the other user or the
    // context from being read. A failed part keeps its previous value.
    try {
      this.activeUser = new UserProfile(buffer, ACTIVESUBJECT, false);
    }
    catch (Exception ex) {
    }
    try {
      // Reads under "pasive_subject". writeFields and toMap use the same constant, so the spelling
      // must stay as it is for written data to read back.
      this.passiveUser = new UserProfile(buffer, PASIVESUBJECT, false);
    }
    catch (Exception ex) {
    }
    try {
      this.context = new Group(buffer, CONTEXT, false);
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
    // The three strings are always written, even when null. The users and the context are written
    // only when present.
    buffer.putString(ID, this.id);
    buffer.putString(TYPE, this.type);
    buffer.putString(TIMESTAMP, this.timestamp);
    if (this.activeUser != null) {
      buffer.putMap(ACTIVESUBJECT, this.activeUser.toMap());
    } 
    if (this.passiveUser != null) {
      buffer.putMap(PASIVESUBJECT, this.passiveUser.toMap());
    } 
    if (this.context != null) {
      buffer.putMap(CONTEXT, this.context.toMap());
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
    buf += "ActiveUser : " + this.activeUser;
    buf += ", ";
    buf += "PassiveUser : " + this.passiveUser;
    buf += ", ";
    buf += "Context : " + this.context;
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
   * Get the value of Context
   *
   * @return the value of Context
   *
   */
  public Group getContext() {
    return this.context;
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
   * Get the value of Passiveuser
   *
   * @return the value of Passiveuser
   *
   */
  public UserProfile getPassiveUser() {
    return this.passiveUser;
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
   * Set the value of Context
   *
   * @param newValue new value of Context
   *
   */
  public void setContext(Group newValue) {
    this.context = newValue;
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
   * Set the value of Passiveuser
   *
   * @param newValue new value of Passiveuser
   *
   */
  public void setPassiveUser(UserProfile newValue) {
    this.passiveUser = newValue;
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
   * @param buffer
   * @param key
   * @param serialized if true, the buffer object is a serialized map
   * @throws Exception
   */
  public MeetingRoomJoin(DataBuffer buffer, String key, boolean serialized) throws Exception {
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
   * when this object is nested under a key.
   */
  public MeetingRoomJoin(DataBuffer buffer) throws Exception {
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
        if(obj instanceof MeetingRoomJoin) {
       MeetingRoomJoin other = (MeetingRoomJoin) obj;
       // Null-aware field comparison. Timestamp is compared as text, so the same instant written
       // two different ways is unequal.
       if( this.id == null ? other.id != null : !this.id.equals(other.id) ) return false;
       if( this.type == null ? other.type != null : !this.type.equals(other.type) ) return false;
       if( this.timestamp == null ? other.timestamp != null : !this.timestamp.equals(other.timestamp) ) return false;
       if( this.activeUser == null ? other.activeUser != null : !this.activeUser.equals(other.activeUser) ) return false;
       if( this.passiveUser == null ? other.passiveUser != null : !this.passiveUser.equals(other.passiveUser) ) return false;
       if( this.context == null ? other.context != null : !this.context.equals(other.context) ) return false;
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
                        this.activeUser,
                        this.passiveUser,
                        this.context);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Only non-null fields get a key. Users and context go in as maps from their own toMap.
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
    if (this.activeUser != null) {
      map.put(ACTIVESUBJECT, this.activeUser.toMap());
    }
    if (this.passiveUser != null) {
      map.put(PASIVESUBJECT, this.passiveUser.toMap());
    }
    if (this.context != null) {
      map.put(CONTEXT, this.context.toMap());
    }
    return map;
  }
      
  public final static String ID = "id";
  public final static String TYPE = "type";
  public final static String TIMESTAMP = "timestamp";
  public final static String ACTIVESUBJECT = "active_subject";
  public final static String PASIVESUBJECT = "pasive_subject";
  public final static String CONTEXT = "context";
  /**
   * Type string for meeting room joins. readFields accepts any type and does not compare it with
   * this value.
   */
  public final static String JOINS_MEETING_ROOM_TYPE = "JOINS_MEETING_ROOM";
}
