/*
 * Holds one group's summary as twelve scalar fields plus a free-form userInfo map, and moves it
 * between DataBuffer form and Java objects. Reading goes through one of two paths. parseList wraps
 * each list element in a copied buffer and hands it to the one-argument constructor. The
 * three-argument constructor first points a copied buffer at one keyed entry of a parent. Writing
 * goes out through toMap, which drops null fields, or through encode, which writes every field
 * into a buffer the caller supplies. Wire keys such as GSSBCode are spelled differently from the
 * field names, and they must match across the constructors, toMap and encode.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * <b>Description : </b> Summary of a group&rsquo;s basic information<br>
 */
public class GroupRecord {
  /**
   * <b>Description : </b> Parses a list of groups from the buffer; entries that cannot be parsed are skipped<br>
   * @return the parsed groups, or null if the list cannot be read
   */ 
  public static ArrayList<GroupRecord> parseList(DataBuffer bufferHashMap , String listName , boolean fromString) {
    // Any exception outside the per-entry parse, such as failing to read the list or its text,
    // lands in the outer catch and makes the whole result null.
    try {
      ArrayList<GroupRecord> groups = null;
      ArrayList<Object> groupsHash = null;
      // In text mode the value under listName is parsed as a separate document in a copy of the
      // buffer, and the elements are then read from its "array" key rather than from listName.
      if (fromString) {
        DataBuffer tempBuffer = bufferHashMap.copy();
        tempBuffer.setSource(bufferHashMap.getText(listName));
        groupsHash = tempBuffer.getList("array");
      } else {
        groupsHash = bufferHashMap.getList(listName);
      }
      // A missing list leaves groups null, so callers see null both for an absent list and for a
      // failure, while an empty list gives an empty ArrayList.
      if (groupsHash != null) {
        int length = groupsHash.size();
        groups = new ArrayList<>(length);
        for (int index = 0; index < length; index++) {
          // Each element gets its own copied buffer, set to that element's value, so the
          // constructor reads keys from the element instead of from the parent.
          DataBuffer tempBuffer = bufferHashMap.copy();
          tempBuffer.setValue(groupsHash.get(index));
          GroupRecord group = null;
          // An entry whose constructor throws is dropped without notice; for example three
          // elements with the second failing yield a two-item list in the original order.
          try {
            group = new GroupRecord(tempBuffer);
          } catch (Exception error) {
          }
          if (group != null) {
            groups.add(group);
          }
        }
      }
      return groups;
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
    // distance and membersNum are primitives and are always written, so a default-constructed
    // record still produces a map holding distance 0.0 and membersNum 0; every other key appears
    // only when its field is non-null.
    HashMap<String,Object> map = new HashMap<>();
    map.put("distance", distance);
    if (gsbsl != null) {
      map.put("GSBSL", gsbsl);
    }
    if (gsCreatorSbCode != null) {
      map.put("GSCreatorSBCode", gsCreatorSbCode);
    }
    if (gsDesc != null) {
      map.put("GSDesc", gsDesc);
    }
    if (gsName != null) {
      map.put("GSName", gsName);
    }
    if (gsLatitude != null) {
      map.put("GSLatitude", gsLatitude);
    }
    if (gsLongitude != null) {
      map.put("GSLongitude", gsLongitude);
    }
    if (gsSbCode != null) {
      map.put("GSSBCode", gsSbCode);
    }
    if (gsType != null) {
      map.put("GSType", gsType);
    }
    if (sbCodeBanList != null) {
      map.put("SBCodeBanList", sbCodeBanList);
    }
    if (creationDate != null) {
      map.put("creationDate", creationDate);
    }
    map.put("membersNum", membersNum);
    // userInfo starts as an empty map, so it is included, possibly empty, unless it became null.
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
    // Null fields print as the text null, and the result always ends with a newline, so
    // concatenated records each sit on their own line.
    String result = "Distance : " + distance;
    result += ", GSBSL : " + gsbsl;
    result += ", GSCreatorSBCode : " + gsCreatorSbCode;
    result += ", GSDesc : " + gsDesc;
    result += ", GSName : " + gsName;
    result += ", GSLatitude : " + gsLatitude;
    result += ", GSLongitude : " + gsLongitude;
    result += ", GSSBCode : " + gsSbCode;
    result += ", GSType : " + gsType;
    result += ", SBCodeBanList : " + sbCodeBanList;
    result += ", CreationDate : " + creationDate;
    result += ", MembersNum : " + membersNum;
    result += ", userInfo : " + userInfo;
    return result + "\n";
  }
  /**
   * <b>Description : </b>Constructor <br>
   * @param bufferHashMap The buffer holding this object
   * @throws Exception 
   */
  public GroupRecord(final DataBuffer bufferHashMap) throws Exception {
    // Each read passes its fallback explicitly: 0.0 for distance, 0 for membersNum and null for
    // the strings. These keys must stay in step with toMap, encode and the three-argument
    // constructor, which repeats this block.
    distance = bufferHashMap.getDoubleOrDefault("distance", 0.0);
    gsbsl = bufferHashMap.getStringOrDefault("GSBSL", null);
    gsCreatorSbCode = bufferHashMap.getStringOrDefault("GSCreatorSBCode", null);
    gsDesc = bufferHashMap.getStringOrDefault("GSDesc", null);
    gsName = bufferHashMap.getStringOrDefault("GSName", null);
    gsLatitude = bufferHashMap.getStringOrDefault("GSLatitude", null);
    gsLongitude = bufferHashMap.getStringOrDefault("GSLongitude", null);
    gsSbCode = bufferHashMap.getStringOrDefault("GSSBCode", null);
    gsType = bufferHashMap.getStringOrDefault("GSType", null);
    sbCodeBanList = bufferHashMap.getStringOrDefault("SBCodeBanList", null);
    creationDate = bufferHashMap.getStringOrDefault("creationDate", null);
    membersNum = bufferHashMap.getIntOrDefault("membersNum", 0);
    // A failed read or failed cast of userInfo is caught, and because field initializers run
    // before this body, userInfo then keeps the empty map from its declaration rather than null.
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
  public GroupRecord(final DataBuffer parent , final String key , boolean fromParentString) throws Exception {
    // The parent is copied so the key's own value can be loaded into a separate buffer;
    // fromParentString chooses between parsing the entry's text and using the raw stored value.
    DataBuffer bufferHashMap = parent.copy();
    if (fromParentString) {
      bufferHashMap.setSource(parent.getText(key));
    } else {
      bufferHashMap.setValue(parent.getRaw(key));
    }
    // From here on the reads duplicate the one-argument constructor, so a key change must be made
    // in both places.
    distance = bufferHashMap.getDoubleOrDefault("distance", 0.0);
    gsbsl = bufferHashMap.getStringOrDefault("GSBSL", null);
    gsCreatorSbCode = bufferHashMap.getStringOrDefault("GSCreatorSBCode", null);
    gsDesc = bufferHashMap.getStringOrDefault("GSDesc", null);
    gsName = bufferHashMap.getStringOrDefault("GSName", null);
    gsLatitude = bufferHashMap.getStringOrDefault("GSLatitude", null);
    gsLongitude = bufferHashMap.getStringOrDefault("GSLongitude", null);
    gsSbCode = bufferHashMap.getStringOrDefault("GSSBCode", null);
    gsType = bufferHashMap.getStringOrDefault("GSType", null);
    sbCodeBanList = bufferHashMap.getStringOrDefault("SBCodeBanList", null);
    creationDate = bufferHashMap.getStringOrDefault("creationDate", null);
    membersNum = bufferHashMap.getIntOrDefault("membersNum", 0);
    // As above, any exception here leaves userInfo at the empty map from its initializer.
    try {
      userInfo = (HashMap<String,Object>) bufferHashMap.getMap("userInfo");
    } catch (Exception error) {
      // userInfo keeps its default
    }
  }
  /**
   * <b>Description : </b>Constructor  
   */
  public GroupRecord(double distance , String gsbsl , String gsCreatorSbCode , String gsDesc , String gsName , String gsLatitude , String gsLongitude , String gsSbCode , String gsType , String sbCodeBanList , String creationDate , int membersNum) {
    // userInfo is not a parameter, so records built here carry the empty map from the field
    // initializer.
    this.distance = distance;
    this.gsbsl = gsbsl;
    this.gsCreatorSbCode = gsCreatorSbCode;
    this.gsDesc = gsDesc;
    this.gsName = gsName;
    this.gsLatitude = gsLatitude;
    this.gsLongitude = gsLongitude;
    this.gsSbCode = gsSbCode;
    this.gsType = gsType;
    this.sbCodeBanList = sbCodeBanList;
    this.creationDate = creationDate;
    this.membersNum = membersNum;
  }
  /**
   * <b>Description : </b>Encode to String  
   */
  public String encode(final DataBuffer targetBuffer) throws Exception {
    // Unlike toMap, every field is passed to the buffer, null strings included, and userInfo is
    // written even when empty; the caller's buffer is filled in place and its toString is the
    // returned text.
    targetBuffer.putDouble("distance", distance);
    targetBuffer.putString("GSBSL", gsbsl);
    targetBuffer.putString("GSCreatorSBCode", gsCreatorSbCode);
    targetBuffer.putString("GSDesc", gsDesc);
    targetBuffer.putString("GSName", gsName);
    targetBuffer.putString("GSLatitude", gsLatitude);
    targetBuffer.putString("GSLongitude", gsLongitude);
    targetBuffer.putString("GSSBCode", gsSbCode);
    targetBuffer.putString("GSType", gsType);
    targetBuffer.putString("SBCodeBanList", sbCodeBanList);
    targetBuffer.putString("creationDate", creationDate);
    targetBuffer.putInt("membersNum", membersNum);
    targetBuffer.putMap("userInfo", userInfo);
    return targetBuffer.toString();
  }
  public String getCreationDate() {
    return creationDate;
  }
  public double getDistance() {
    return distance;
  }
  public String getGsbsl() {
    return gsbsl;
  }
  public String getGsCreatorSbCode() {
    return gsCreatorSbCode;
  }
  public String getGsDesc() {
    return gsDesc;
  }
  public String getGsLatitude() {
    return gsLatitude;
  }
  public String getGsLongitude() {
    return gsLongitude;
  }
  public String getGsName() {
    return gsName;
  }
  public String getGsSbCode() {
    return gsSbCode;
  }
  public String getGsType() {
    return gsType;
  }
  public int getMembersNum() {
    return membersNum;
  }
  public String getSbCodeBanList() {
    return sbCodeBanList;
  }
  /**
   * Returns the held map itself, so changes made through it show up in toMap, encode, hashCode and
   * equals; there is no setter for userInfo.
   */
  public HashMap<String,Object> getUserInfo() {
    return userInfo;
  }
  @Override
  public int hashCode() {
    // Covers the same thirteen fields that equals compares, in declaration order.
    return Objects.hash(distance , gsbsl , gsCreatorSbCode , gsDesc , gsName , gsLatitude , gsLongitude , gsSbCode , gsType , sbCodeBanList , creationDate , membersNum , userInfo);
  }
  public void setCreationDate(String creationDate) {
    this.creationDate = creationDate;
  }
  public void setDistance(double distance) {
    this.distance = distance;
  }
  public void setGsbsl(String gsbsl) {
    this.gsbsl = gsbsl;
  }
  public void setGsCreatorSbCode(String gsCreatorSbCode) {
    this.gsCreatorSbCode = gsCreatorSbCode;
  }
  public void setGsDesc(String gsDesc) {
    this.gsDesc = gsDesc;
  }
  public void setGsLatitude(String gsLatitude) {
    this.gsLatitude = gsLatitude;
  }
  public void setGsLongitude(String gsLongitude) {
    this.gsLongitude = gsLongitude;
  }
  public void setGsName(String gsName) {
    this.gsName = gsName;
  }
  public void setGsSbCode(String gsSbCode) {
    this.gsSbCode = gsSbCode;
  }
  public void setGsType(String gsType) {
    this.gsType = gsType;
  }
  public void setMembersNum(int membersNum) {
    this.membersNum = membersNum;
  }
  public void setSbCodeBanList(String sbCodeBanList) {
    this.sbCodeBanList = sbCodeBanList;
  }
  /**
   * <b>Description : </b>Constructor - default  
   */
  public GroupRecord() {}
  @Override
  public boolean equals(Object obj) {
    // instanceof rather than an exact class check lets a subclass instance compare equal; distance
    // and membersNum compare with ==, each string and userInfo with null-safe equals.
    if (this == obj) return true;
    if (obj instanceof GroupRecord) {
      GroupRecord casted = (GroupRecord) obj;
      return (
        (distance == casted.distance) && 
        (gsbsl == null ? casted.gsbsl == null : gsbsl.equals(casted.gsbsl)) && 
        (gsCreatorSbCode == null ? casted.gsCreatorSbCode == null : gsCreatorSbCode.equals(casted.gsCreatorSbCode)) && 
        (gsDesc == null ? casted.gsDesc == null : gsDesc.equals(casted.gsDesc)) && 
        (gsName == null ? casted.gsName == null : gsName.equals(casted.gsName)) && 
        (gsLatitude == null ? casted.gsLatitude == null : gsLatitude.equals(casted.gsLatitude)) && 
        (gsLongitude == null ? casted.gsLongitude == null : gsLongitude.equals(casted.gsLongitude)) && 
        (gsSbCode == null ? casted.gsSbCode == null : gsSbCode.equals(casted.gsSbCode)) && 
        (gsType == null ? casted.gsType == null : gsType.equals(casted.gsType)) && 
        (sbCodeBanList == null ? casted.sbCodeBanList == null : sbCodeBanList.equals(casted.sbCodeBanList)) && 
        (creationDate == null ? casted.creationDate == null : creationDate.equals(casted.creationDate)) && 
        (membersNum == casted.membersNum) && 
        (userInfo == null ? casted.userInfo == null : userInfo.equals(casted.userInfo))); 
    }
    else return false;
  }
  private double distance;
  private String gsbsl;
  private String gsCreatorSbCode;
  private String gsDesc;
  private String gsName;
  private String gsLatitude;
  private String gsLongitude;
  private String gsSbCode;
  private String gsType;
  private String sbCodeBanList;
  private String creationDate;
  private int membersNum;
  /**
   * Initialised to an empty map so that records from the field constructor, the default
   * constructor or a failed userInfo read never start with null here.
   */
  private HashMap<String,Object> userInfo = new HashMap<>();
}
