/*
 * Carries the list of group admin profiles under key "V1". Decoding hands the buffer to
 * UserProfile4.parse. Encoding converts each profile to a map before writing the collection.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import java.util.ArrayList;

public class ListGroupAdminsResponse extends FlaggedEvent {
  private ArrayList<UserProfile4> userSimpleProfileDataList;

  public ListGroupAdminsResponse() {
    super(285212864, false);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    // The collection is built by an anonymous ArrayList with an instance initializer. A null list
    // becomes an empty collection rather than an absent key. Each UserProfile4 adds one toMap
    // entry, so three admins give a collection of three maps.
    buffer.putCollection("V1", new ArrayList<Object>() {
      // Declared because the anonymous subclass is Serializable through ArrayList.
      private static final long serialVersionUID = 1L;
      {
        ArrayList<UserProfile4> _fields = (userSimpleProfileDataList != null) ? userSimpleProfileDataList : new ArrayList<UserProfile4>();
        for (UserProfile4 _field : _fields) {
          this.add(_field.toMap());
        }
      }
    });
    return buffer.flush();
  }

  public ListGroupAdminsResponse(DataBuffer buffer) throws Exception {
    super(285212864, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    userSimpleProfileDataList = UserProfile4.parse(buffer, "V1", false);
  }

  public ArrayList<UserProfile4> getUserSimpleProfileDataList() {
    return userSimpleProfileDataList;
  }

  public void setUserSimpleProfileDataList(ArrayList<UserProfile4> userSimpleProfileDataList) {
    this.userSimpleProfileDataList = userSimpleProfileDataList;
  }

  @Override
  public String getEventName() {
    return "LIST_GROUP_ADMINS_R";
  }
}
