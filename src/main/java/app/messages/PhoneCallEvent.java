package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A CallRecord2 with an expired flag. The flag is held as "ON" or "OFF" text under "expired".
 */
public class PhoneCallEvent extends SerializableModel {

  private CallRecord2 phoneCall;
  private String expired;

  public PhoneCallEvent() {
  }

  /**
   * The boolean becomes ON or OFF, so objects built in code never hold a null flag.
   */
  public PhoneCallEvent(CallRecord2 phoneCall, boolean expired) {
    this.phoneCall = phoneCall;
    if (expired) {
      this.expired = ON;
    }
    else {
      this.expired = OFF;
    }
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
  public PhoneCallEvent parse(DataBuffer buffer) throws Exception {
    return new PhoneCallEvent(buffer);
  }

  /**
   * Fill object with data from data buffer
   * @param buffer the buffer containing the data
   */
  public void readFields(DataBuffer buffer) {
    // A failed parse of the call keeps phoneCall as it was. Expired is still read afterwards.
    try {
      this.phoneCall = new CallRecord2(buffer, PHONECALLPROFILE, false);
    }
    catch (Exception ex) {
    }
    // The raw string is kept. A missing key leaves null.
    this.expired = buffer.getStringOrDefault(EXPIRED, null);
}

  /**
   * Store object to data buffer
   * @param buffer the buffer containing the data
   * @throws java.lang.Exception
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    if (this.phoneCall != null) {
      buffer.putMap(PHONECALLPROFILE, this.phoneCall.toMap());
    } 
    // Written even when null, unlike in toMap, which leaves out a null flag.
    buffer.putString(EXPIRED, this.expired);
  }

  /**
   * representation as string
   * @return
   */
  @Override
  public String toString() {
    String buf = "PhoneCall : " + this.phoneCall;
    buf += ", ";
    buf += "Expired : " + this.expired;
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
   * Get the value of Expired
   *
   * @return true if Expired is ON
   *
   */
  public boolean isExpired() {
    // Null or any text other than "ON" means not expired. An event read without an expired key
    // therefore reports false.
    if (ON.equals(this.expired)) {
      return true;
    }
    else {
      return false;
    }
  }

/**
   *
   * Get the value of PhoneCall
   *
   * @return the value of PhoneCall
   *
   */
  public CallRecord2 getPhoneCall() {
    return this.phoneCall;
  }

  /**
   *
   * Set the value of Expired
   *
   * @param newValue new value of Expired
   *
   */
  public void setExpired(boolean newValue) {
    if (newValue) {
      this.expired = ON;
    }
    else {
      this.expired = OFF;
    }
  }

  /**
   *
   * Set the value of PhoneCall
   *
   * @param newValue new value of PhoneCall
   *
   */
  public void setPhoneCall(CallRecord2 newValue) {
    this.phoneCall = newValue;
  }

  /**
   *
   * @param buffer
   * @param key
   * @param serialized if true, the buffer object is a serialized map
   * @throws Exception
   */
  public PhoneCallEvent(DataBuffer buffer, String key, boolean serialized) throws Exception {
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

  public PhoneCallEvent(DataBuffer buffer) throws Exception {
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
        if(obj instanceof PhoneCallEvent) {
       PhoneCallEvent other = (PhoneCallEvent) obj;
       if( this.phoneCall == null ? other.phoneCall != null : !this.phoneCall.equals(other.phoneCall) ) return false;
       // Compares the raw strings, so a null flag and "OFF" are unequal even though both read as
       // not expired.
       if( this.expired == null ? other.expired != null : !this.expired.equals(other.expired) ) return false;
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
    // Same fields as equals, so equal objects get equal hashes.
    return Objects.hash(this.phoneCall,
                        this.expired);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap();
    if (this.phoneCall != null) {
      map.put(PHONECALLPROFILE, this.phoneCall.toMap());
    }
    if (this.expired != null) {
      map.put(EXPIRED, this.expired);
    }
    return map;
  }
      
  public final static String PHONECALLPROFILE = "phonecall_profile";
  public final static String EXPIRED = "expired";
  private final static String ON = "ON";
  private final static String OFF = "OFF";
}
