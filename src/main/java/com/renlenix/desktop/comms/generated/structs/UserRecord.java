/*
 * Holds one user's summary as five string fields plus a userInfo map, and converts it to and from
 * DataBuffer form in the same way as the group record. parseList turns a buffer list into records
 * through the one-argument constructor. The three-argument constructor first selects one keyed
 * entry of a parent, and toMap and encode write the record back out. Wire keys such as timeMS and
 * userProfilePicMD5 differ in case from the field names, and they must match in every read and
 * write.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * <b>Description : </b> Summary of a user's basic information<br>
 */
public class UserRecord {
  /**
   * <b>Description : </b> Parses a list of users from the buffer; entries that cannot be parsed are skipped<br>
   * @return the parsed users, or null if the list cannot be read
   */ 
  public static ArrayList<UserRecord> parseList(DataBuffer bufferHashMap , String listName , boolean fromString) {
    // Exceptions while reading the list itself return null from the outer catch, whereas a failure
    // on a single element only skips that element.
    try {
      ArrayList<UserRecord> users = null;
      ArrayList<Object> usersHash = null;
      // Text mode parses the string under listName in a copied buffer and then reads its "array"
      // key; otherwise the list is read directly under listName.
      if (fromString) {
        DataBuffer tempBuffer = bufferHashMap.copy();
        tempBuffer.setSource(bufferHashMap.getText(listName));
        usersHash = tempBuffer.getList("array");
      } else {
        usersHash = bufferHashMap.getList(listName);
      }
      // A missing list returns null; an empty list returns an empty ArrayList.
      if (usersHash != null) {
        int length = usersHash.size();
        users = new ArrayList<>(length);
        for (int index = 0; index < length; index++) {
          DataBuffer tempBuffer = bufferHashMap.copy();
          tempBuffer.setValue(usersHash.get(index));
          UserRecord user = null;
          // A throwing element is skipped; for example, with four elements of which one throws,
          // the result has three users in their original order.
          try {
            user = new UserRecord(tempBuffer);
          } catch (Exception error) {
          }
          if (user != null) {
            users.add(user);
          }
        }
      }
      return users;
    } catch (Exception e) {
      return null;
    }
  }
  /**
   * <b>Description : </b>Serialize into a hash map, leaving out null values<br>
   * @return HashMap
   * @throws Exception
   */
  public HashMap<String,Object> toMap() throws Exception {
    HashMap<String,Object> map = new HashMap<>();
    // With no primitive fields, a record whose strings are all null yields a map holding only
    // userInfo, or an empty map if userInfo is null.
    if (sbCode != null) {
      map.put("SBCode", sbCode);
    }
    if (timeMs != null) {
      map.put("timeMS", timeMs);
    }
    if (userName != null) {
      map.put("userName", userName);
    }
    if (userLastName != null) {
      map.put("userLastName", userLastName);
    }
    if (userProfilePicMd5 != null) {
      map.put("userProfilePicMD5", userProfilePicMd5);
    }
    if (userInfo != null) {
      map.put("userInfo", userInfo);
    }
    return map;
  }
  /**
   * <b>Description : </b> Return a string representation of this object<br>
   * @return String
   */
  @Override
  public String toString() {
    // timeMs prints exactly as held, since it is kept as a string and never parsed to a number.
    String result = "SBCode : " + sbCode;
    result += ", TimeMS : " + timeMs;
    result += ", UserName : " + userName;
    result += ", UserLastName : " + userLastName;
    result += ", UserProfilePicMD5 : " + userProfilePicMd5;
    result += ", userInfo : " + userInfo;
    return result + "\n";
  }
  /**
   * <b>Description : </b>Constructor - default <br>
   */
  public UserRecord() {}
  /**
   * <b>Description : </b>Constructor <br>
   * @param bufferHashMap The buffer holding this object
   * @throws Exception 
   */
  public UserRecord(final DataBuffer bufferHashMap) throws Exception {
    // All five strings fall back to null; the three-argument constructor repeats these reads, so a
    // key must be changed in both.
    sbCode = bufferHashMap.getStringOrDefault("SBCode", null);
    timeMs = bufferHashMap.getStringOrDefault("timeMS", null);
    userName = bufferHashMap.getStringOrDefault("userName", null);
    userLastName = bufferHashMap.getStringOrDefault("userLastName", null);
    userProfilePicMd5 = bufferHashMap.getStringOrDefault("userProfilePicMD5", null);
    // A failed read or cast leaves userInfo at the empty map set by its initializer, which runs
    // before this body.
    try {
      userInfo = (HashMap<String,Object>) bufferHashMap.getMap("userInfo");
    } catch (Exception error) {
      // userInfo keeps its default
    }
  }
  /**
   * <b>Description : </b>Constructor <br>
   * @param parent the parent buffer
   * @param key String the key
   * @param fromParentString boolean is the parent in  text format
   * @throws Exception 
   */
  @SuppressWarnings("unchecked")
  public UserRecord(final DataBuffer parent , final String key , boolean fromParentString) throws Exception {
    // Copying the parent gives a buffer that can be pointed at the key's entry, either parsed from
    // its text or set to its raw value, depending on fromParentString.
    DataBuffer bufferHashMap = parent.copy();
    if (fromParentString) {
      bufferHashMap.setSource(parent.getText(key));
    } else {
      bufferHashMap.setValue(parent.getRaw(key));
    }
    sbCode = bufferHashMap.getStringOrDefault("SBCode", null);
    timeMs = bufferHashMap.getStringOrDefault("timeMS", null);
    userName = bufferHashMap.getStringOrDefault("userName", null);
    userLastName = bufferHashMap.getStringOrDefault("userLastName", null);
    userProfilePicMd5 = bufferHashMap.getStringOrDefault("userProfilePicMD5", null);
    try {
      userInfo = (HashMap<String,Object>) bufferHashMap.getMap("userInfo");
    } catch (Exception error) {
      // userInfo keeps its default
    }
  }
  /**
   * <b>Description : </b>Constructor <br>
   */
  public UserRecord(String sbCode , String timeMs , String userName , String userLastName , String userProfilePicMd5) {
    // userInfo is not taken here and stays the empty map from its declaration.
    this.sbCode = sbCode;
    this.timeMs = timeMs;
    this.userName = userName;
    this.userLastName = userLastName;
    this.userProfilePicMd5 = userProfilePicMd5;
  }
  /**
   * <b>Description : </b>Encode to String<br>
   * @return String
   * @throws Exception
   */
  public String encode(final DataBuffer targetBuffer) throws Exception {
    // All fields are passed to the buffer, nulls included, unlike toMap; the caller's buffer is
    // changed in place and its toString is returned.
    targetBuffer.putString("SBCode", sbCode);
    targetBuffer.putString("timeMS", timeMs);
    targetBuffer.putString("userName", userName);
    targetBuffer.putString("userLastName", userLastName);
    targetBuffer.putString("userProfilePicMD5", userProfilePicMd5);
    targetBuffer.putMap("userInfo", userInfo);
    return targetBuffer.toString();
  }
  public String getSbCode() {
    return sbCode;
  }
  public String getTimeMs() {
    return timeMs;
  }
  /**
   * Returns the held map, not a copy, so changes made by the caller affect later toMap, encode,
   * hashCode and equals.
   */
  public HashMap<String,Object> getUserInfo() {
    return userInfo;
  }
  public String getUserLastName() {
    return userLastName;
  }
  public String getUserName() {
    return userName;
  }
  public String getUserProfilePicMd5() {
    return userProfilePicMd5;
  }
  public void setSbCode(String sbCode) {
    this.sbCode = sbCode;
  }
  public void setTimeMs(String timeMs) {
    this.timeMs = timeMs;
  }
  public void setUserLastName(String userLastName) {
    this.userLastName = userLastName;
  }
  public void setUserName(String userName) {
    this.userName = userName;
  }
  public void setUserProfilePicMd5(String userProfilePicMd5) {
    this.userProfilePicMd5 = userProfilePicMd5;
  }
  private String sbCode;
  private String timeMs;
  private String userName;
  private String userLastName;
  private String userProfilePicMd5;
  /**
   * Starts as an empty map so the default and field constructors, and a failed userInfo read,
   * leave a non-null map.
   */
  private HashMap<String,Object> userInfo = new HashMap<>();
  @Override
  public int hashCode() {
    // Uses the same six fields as equals.
    return Objects.hash(sbCode , timeMs , userName , userLastName , userProfilePicMd5 , userInfo);
  }
  @Override
  public boolean equals(Object obj) {
    // Every field, userInfo included, is compared with null-safe equals; instanceof lets subclass
    // instances compare equal.
    if (this == obj) return true;
    if (obj instanceof UserRecord) {
      UserRecord casted = (UserRecord) obj;
      return (
        (sbCode == null ? casted.sbCode == null : sbCode.equals(casted.sbCode)) && 
        (timeMs == null ? casted.timeMs == null : timeMs.equals(casted.timeMs)) && 
        (userName == null ? casted.userName == null : userName.equals(casted.userName)) && 
        (userLastName == null ? casted.userLastName == null : userLastName.equals(casted.userLastName)) && 
        (userProfilePicMd5 == null ? casted.userProfilePicMd5 == null : userProfilePicMd5.equals(casted.userProfilePicMd5)) && 
        (userInfo == null ? casted.userInfo == null : userInfo.equals(casted.userInfo))); 
    }
    else return false;
  }
}
