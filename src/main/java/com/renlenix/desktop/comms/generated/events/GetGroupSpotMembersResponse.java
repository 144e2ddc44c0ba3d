/*
 * Carries a group spot member listing under keys "V1" to "V4": the creator's sbCode, a list of
 * member profiles, whether the receiver is the creator, and a list of banned member profiles.
 * Decoding reads both lists through UserProfile4.parse. Encoding turns each profile into a map and
 * writes each list as a collection. readFields and write follow the same key order, so they must
 * be changed together.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import java.util.ArrayList;

public class GetGroupSpotMembersResponse extends FlaggedEvent {
  private String gsCreatorSbCode;

  private ArrayList<UserProfile4> userSimpleProfileDataList;

  private boolean isGsCreator;

  private ArrayList<UserProfile4> bannedUserSimpleProfileDataList;

  public GetGroupSpotMembersResponse() {
    super(285212736, false);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    gsCreatorSbCode = buffer.getStringOrDefault("V1", null);
    // Both lists go through UserProfile4.parse with the same arguments, so members and banned
    // members decode the same way.
    userSimpleProfileDataList = UserProfile4.parse(buffer, "V2", false);
    isGsCreator = buffer.getBooleanOrDefault("V3", false);
    bannedUserSimpleProfileDataList = UserProfile4.parse(buffer, "V4", false);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("V1", gsCreatorSbCode);
    // This anonymous ArrayList subclass fills itself in an instance initializer. A null list is
    // treated as empty, so the key is still written, with an empty collection. Each profile is
    // added as its toMap result, so two members produce a collection of two maps.
    buffer.putCollection("V2", new ArrayList<Object>() {
      // The anonymous class inherits Serializable from ArrayList, which is why it declares an
      // explicit serialVersionUID.
      private static final long serialVersionUID = 1L;
      {
        ArrayList<UserProfile4> _fields = (userSimpleProfileDataList != null) ? userSimpleProfileDataList : new ArrayList<UserProfile4>();
        for (UserProfile4 _field : _fields) {
          this.add(_field.toMap());
        }
      }
    });
    buffer.putBoolean("V3", isGsCreator);
    buffer.putCollection("V4", new ArrayList<Object>() {
      private static final long serialVersionUID = 1L;
      {
        ArrayList<UserProfile4> _fields = (bannedUserSimpleProfileDataList != null) ? bannedUserSimpleProfileDataList : new ArrayList<UserProfile4>();
        for (UserProfile4 _field : _fields) {
          this.add(_field.toMap());
        }
      }
    });
    return buffer.flush();
  }

  public GetGroupSpotMembersResponse(DataBuffer buffer) throws Exception {
    super(285212736, buffer, false);
    readFields(buffer);
  }

  public ArrayList<UserProfile4> getBannedUserSimpleProfileDataList() {
    return bannedUserSimpleProfileDataList;
  }

  public String getGsCreatorSbCode() {
    return gsCreatorSbCode;
  }

  public boolean isGsCreator() {
    return isGsCreator;
  }

  public ArrayList<UserProfile4> getUserSimpleProfileDataList() {
    return userSimpleProfileDataList;
  }

  public void setBannedUserSimpleProfileDataList(
      ArrayList<UserProfile4> bannedUserSimpleProfileDataList) {
    this.bannedUserSimpleProfileDataList = bannedUserSimpleProfileDataList;
  }

  public void setGsCreatorSbCode(String gSCreatorSBCode) {
    this.gsCreatorSbCode = gSCreatorSBCode;
  }

  public void setIsGsCreator(boolean isGSCreator) {
    this.isGsCreator = isGSCreator;
  }

  public void setUserSimpleProfileDataList(ArrayList<UserProfile4> userSimpleProfileDataList) {
    this.userSimpleProfileDataList = userSimpleProfileDataList;
  }

  @Override
  public String getEventName() {
    return "GET_GROUP_SPOT_MEMBERS_R";
  }
}
