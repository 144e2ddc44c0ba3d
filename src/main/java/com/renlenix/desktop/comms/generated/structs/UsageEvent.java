/*
 * Holds one usage event and reads and writes it through DataBuffer under wire keys that differ
 * from the field names, such as pKey for key, eventType for type and FromUserData for the nested
 * user. The DataBuffer constructors and parseList read it; serialize, into a caller's buffer, and
 * toMap, into a plain map, write it. The nested user is read with UserProfile4's three-argument
 * constructor and written through its toMap, so both directions depend on that class. equals and
 * hashCode cover all eight fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UsageEvent {

  private HashMap<String, Object> userInfo = new HashMap<String, Object>();

  private String key;

  private String timestamp;

  /**
   * A missing eventType reads as 0, and toMap always emits this value.
   */
  private int type;

  /**
   * Stays null when building it from FromUserData throws. serialize and toMap then leave that key
   * out entirely.
   */
  private UserProfile4 user;

  private String ipAddress;

  private String deviceDescription;

  private String location;

  public UsageEvent() {
  }

  /**
   * Follows the same contract as MediaItem.parseList: null if the list cannot be read, and
   * elements that fail to construct are dropped. Callers must therefore handle both a null result
   * and a list shorter than the source.
   */
  public static ArrayList<UsageEvent> parseList(DataBuffer input, String index, boolean fromJson) {
    ArrayList<UsageEvent> returnList = null;

    try {
      ArrayList<Object> itemsList = null;

      if (fromJson == true) {
        DataBuffer jsonData = input.copy();
        jsonData.setSource(input.getText(index));

        itemsList = jsonData.getList("array");
      } else {
        itemsList = input.getList(index);
      }

      int itemsCount = itemsList.size();
      returnList = new ArrayList<UsageEvent>(itemsCount);

      for (int i = 0; i < itemsCount; i++) {
        DataBuffer tempBuffer = input.copy();
        tempBuffer.setValue(itemsList.get(i));

        UsageEvent newItem = null;
        try {
          newItem = new UsageEvent(tempBuffer);
        } catch (Exception ex) {
          // cannot import the item
        }

        if (newItem != null) {
          returnList.add(newItem);
        }
      }
    } catch (Exception e) {
      returnList = null;
    }

    return returnList;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj instanceof UsageEvent) {
      UsageEvent item = (UsageEvent) obj;

      // user is compared with UserProfile4.equals, so equality of the nested profile depends on
      // how that class defines it.
      return (this.key == null ? item.key == null : this.key.equals(item.key) == true)
          && (this.timestamp == null ? item.timestamp == null : this.timestamp.equals(item.timestamp) == true)
          && (this.type == item.type)
          && (this.user == null ? item.user == null : this.user.equals(item.user) == true)
          && (this.ipAddress == null ? item.ipAddress == null : this.ipAddress.equals(item.ipAddress) == true)
          && (this.deviceDescription == null ? item.deviceDescription == null
              : this.deviceDescription.equals(item.deviceDescription) == true)
          && (this.location == null ? item.location == null : this.location.equals(item.location) == true)
          && (this.userInfo == null ? item.userInfo == null : this.userInfo.equals(item.userInfo) == true);
    }

    return false;
  }

  /**
   * Unlike the other fields, user is written only when present, as a nested map from its toMap. An
   * exception from that toMap propagates out of serialize.
   */
  public String serialize(final DataBuffer buffer) throws Exception {
    buffer.putString("pKey", this.key);

    buffer.putString("eventTimeStamp", this.timestamp);

    buffer.putInt("eventType", this.type);

    if (this.user != null)
      buffer.putMap("FromUserData", this.user.toMap());

    buffer.putString("ip", this.ipAddress);

    buffer.putString("device_descr", this.deviceDescription);

    buffer.putString("location", this.location);

    buffer.putMap("userInfo", this.userInfo);

    return buffer.toString();
  }

  /**
   * Uses the same keys as serialize but omits null strings. eventType is always present, and user
   * is nested as its own map, so a failure in its toMap propagates.
   */
  public HashMap<String, Object> toMap() throws Exception {
    HashMap<String, Object> map = new HashMap<String, Object>();

    if (this.key != null)
      map.put("pKey", this.key);

    if (this.timestamp != null)
      map.put("eventTimeStamp", this.timestamp);

    map.put("eventType", this.type);

    if (this.user != null)
      map.put("FromUserData", this.user.toMap());

    if (this.ipAddress != null)
      map.put("ip", this.ipAddress);

    if (this.deviceDescription != null)
      map.put("device_descr", this.deviceDescription);

    if (this.location != null)
      map.put("location", this.location);

    if (this.userInfo != null)
      map.put("userInfo", this.userInfo);

    return map;
  }

  @Override
  public String toString() {
    String locString = "";

    locString += ("Key : " + this.key);

    locString += (", Timestamp : " + this.timestamp);

    locString += (", Type : " + this.type);

    locString += (", User : " + this.user);

    locString += (", IpAddress : " + this.ipAddress);

    locString += (", DeviceDescription : " + this.deviceDescription);

    locString += (", Location : " + this.location);

    locString += (", userInfo : " + this.userInfo);

    locString += "\n";

    return locString;
  }

  /**
   * The nested user is built from input with index FromUserData and fromJson false. If that
   * throws, user stays null and the remaining fields still load.
   */
  public UsageEvent(DataBuffer input) throws Exception {
    this.key = input.getStringOrDefault("pKey", null);

    this.timestamp = input.getStringOrDefault("eventTimeStamp", null);

    this.type = input.getIntOrDefault("eventType", 0);

    try {
      this.user = new UserProfile4(input, "FromUserData", false);
    } catch (Exception e) {
      // cannot import subElement
    }

    this.ipAddress = input.getStringOrDefault("ip", null);

    this.deviceDescription = input.getStringOrDefault("device_descr", null);

    this.location = input.getStringOrDefault("location", null);

    // A failed read or a non-HashMap value leaves userInfo as the initial empty map.
    try {
      this.userInfo = (HashMap<String, Object>) input.getMap("userInfo");
    } catch (Exception e) {
      // cannot import the value
    }
  }

  /**
   * The value under index is selected in a copy first, and the nested user is then read from that
   * copy. FromUserData is therefore looked up inside the selected event, not at the top of input.
   */
  public UsageEvent(DataBuffer input, String index, boolean fromJson) throws Exception {
    DataBuffer temp = input.copy();

    if (fromJson == true) {
      temp.setSource(input.getText(index));
    } else {
      temp.setValue(input.getRaw(index));
    }

    this.key = temp.getStringOrDefault("pKey", null);

    this.timestamp = temp.getStringOrDefault("eventTimeStamp", null);

    this.type = temp.getIntOrDefault("eventType", 0);

    try {
      this.user = new UserProfile4(temp, "FromUserData", false);
    } catch (Exception e) {
      // cannot import subElement
    }

    this.ipAddress = temp.getStringOrDefault("ip", null);

    this.deviceDescription = temp.getStringOrDefault("device_descr", null);

    this.location = temp.getStringOrDefault("location", null);

    try {
      this.userInfo = (HashMap<String, Object>) temp.getMap("userInfo");
    } catch (Exception e) {
      // cannot import the value
    }
  }

  /**
   * userInfo stays the initial empty map. The user object is stored by reference, so later changes
   * to it show in this event's equals, hashCode and written output.
   */
  public UsageEvent(String key, String timestamp, int type, UserProfile4 user, String ipAddress,
      String deviceDescription, String location) {
    this.key = key;

    this.timestamp = timestamp;

    this.type = type;

    this.user = user;

    this.ipAddress = ipAddress;

    this.deviceDescription = deviceDescription;

    this.location = location;
  }

  public String getDeviceDescription() {
    return deviceDescription;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public String getKey() {
    return key;
  }

  public String getLocation() {
    return location;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public int getType() {
    return type;
  }

  public UserProfile4 getUser() {
    return user;
  }

  /**
   * Returns the live map; changes made through it affect equals, hashCode, toMap and serialize.
   */
  public HashMap<String, Object> getUserInfo() {
    return userInfo;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.key, this.timestamp, this.type, this.user, this.ipAddress, this.deviceDescription,
        this.location, this.userInfo);
  }

  public void setDeviceDescription(final String deviceDescription) {
    this.deviceDescription = deviceDescription;
  }

  public void setIpAddress(final String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public void setKey(final String key) {
    this.key = key;
  }

  public void setLocation(final String location) {
    this.location = location;
  }

  public void setTimestamp(final String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(final int type) {
    this.type = type;
  }

  /**
   * Passing null drops FromUserData from both serialize and toMap output.
   */
  public void setUser(final UserProfile4 user) {
    this.user = user;
  }

}
