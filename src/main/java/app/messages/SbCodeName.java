package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Pairs an sbcode with a name. Both are plain strings under the keys "sbcode" and "name".
 */
public class SbCodeName extends SerializableModel {

  private String sbcode;
  private String name;

  public SbCodeName() {
  }

  public SbCodeName(String sbcode, String name) {
    this.sbcode = sbcode;
    this.name = name;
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
  public SbCodeName parse(DataBuffer buffer) throws Exception {
    return new SbCodeName(buffer);
  }

  /**
   * Fill object with data from data buffer
   * @param buffer the buffer containing the data
   */
  public void readFields(DataBuffer buffer) {
    // Both keys are optional, and each missing key leaves its field null.
    this.sbcode = buffer.getStringOrDefault(SBCODE, null);
    this.name = buffer.getStringOrDefault(NAME, null);
  }

  /**
   * Store object to data buffer
   * @param buffer the buffer containing the data
   * @throws java.lang.Exception
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    // Both strings are written even when null. toMap leaves out null fields instead, so the two
    // outputs can carry different keys for the same object.
    buffer.putString(SBCODE, this.sbcode);
    buffer.putString(NAME, this.name);
  }

  /**
   * representation as string
   * @return
   */
  @Override
  public String toString() {
    String buf = "Sbcode : " + this.sbcode;
    buf += ", ";
    buf += "Name : " + this.name;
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
   * Get the value of Name
   *
   * @return the value of Name
   *
   */
  public String getName() {
    return this.name;
  }

  /**
   *
   * Get the value of Sbcode
   *
   * @return the value of Sbcode
   *
   */
  public String getSbcode() {
    return this.sbcode;
  }

  /**
   *
   * Set the value of Name
   *
   * @param newValue new value of Name
   *
   */
  public void setName(String newValue) {
    this.name = newValue;
  }

  /**
   *
   * Set the value of Sbcode
   *
   * @param newValue new value of Sbcode
   *
   */
  public void setSbcode(String newValue) {
    this.sbcode = newValue;
  }

  /**
   *
   * @param buffer
   * @param key
   * @param serialized if true, the buffer object is a serialized map
   * @throws Exception
   */
  public SbCodeName(DataBuffer buffer, String key, boolean serialized) throws Exception {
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

  public SbCodeName(DataBuffer buffer) throws Exception {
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
        if(obj instanceof SbCodeName) {
       SbCodeName other = (SbCodeName) obj;
       // A null field equals only another null. This matches Objects.hash below, which accepts
       // nulls.
       if( this.sbcode == null ? other.sbcode != null : !this.sbcode.equals(other.sbcode) ) return false;
       if( this.name == null ? other.name != null : !this.name.equals(other.name) ) return false;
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
    // Uses the same two fields as equals, so equal objects get equal hashes.
    return Objects.hash(this.sbcode,
                        this.name);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Only non-null fields are added, so an object with neither field set gives an empty map.
    Map<String, Object> map = new HashMap();
    if (this.sbcode != null) {
      map.put(SBCODE, this.sbcode);
    }
    if (this.name != null) {
      map.put(NAME, this.name);
    }
    return map;
  }
      
  public final static String SBCODE = "sbcode";
  public final static String NAME = "name";
}
