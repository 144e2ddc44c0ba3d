/*
 * Response event carrying two lists: UserProfile4 entries under "V1" and GroupInfo entries under
 * "V2". Reading delegates to UserProfile4.parse and GroupInfo.readList. Writing turns each entry
 * into a map with toMap and puts each list in as its own collection, V1 before V2.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.GroupInfo;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import java.util.ArrayList;

public class GetUserContactsResponse extends FlaggedEvent {

	private ArrayList<UserProfile4> userSimpleProfileDataList;
	private ArrayList<GroupInfo> groupSpotDataList;

	public GetUserContactsResponse() {
		super(285212722, false);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		
		// Each struct type parses its own list from its own key, and both calls are passed false.
		userSimpleProfileDataList = UserProfile4.parse(buff, "V1", false);
		groupSpotDataList = GroupInfo.readList(buff, "V2", false);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		
		// Each anonymous ArrayList builds its maps in an instance initializer. A null
		// userSimpleProfileDataList is written as an empty collection.
		buff.putCollection("V1", new java.util.ArrayList<Object>() {

			private static final long serialVersionUID = 1L;

			{
				ArrayList<UserProfile4> objects = userSimpleProfileDataList != null ? userSimpleProfileDataList
						: new ArrayList<UserProfile4>();

				for (UserProfile4 object : objects) {
					add((Object) object.toMap());
				}
			}
		});
		// The same pattern applies to groups. A null groupSpotDataList also becomes an empty V2
		// collection, so null and empty cannot be told apart once written.
		buff.putCollection("V2", new java.util.ArrayList<Object>() {

			private static final long serialVersionUID = 1L;

			{
				ArrayList<GroupInfo> objects = groupSpotDataList != null ? groupSpotDataList
						: new ArrayList<GroupInfo>();

				for (GroupInfo object : objects) {
					add((Object) object.toMap());
				}
			}
		});

		return buff.flush();
	}
	
	public GetUserContactsResponse(
			DataBuffer buff)
			throws Exception {
		super(285212722, buff, false);
		
		readFields(buff);
	}

	public ArrayList<GroupInfo> getGroupSpotDataList() {
		return groupSpotDataList;
	}
	
	public ArrayList<UserProfile4> getUserSimpleProfileDataList() {
		return userSimpleProfileDataList;
	}
	
	public void setGroupSpotDataList(ArrayList<GroupInfo> groupSpotDataList) {
		this.groupSpotDataList = groupSpotDataList;
	}
	
	public void setUserSimpleProfileDataList(ArrayList<UserProfile4> userSimpleProfileDataList) {
		this.userSimpleProfileDataList = userSimpleProfileDataList;
	}
	
	@Override
	public String getEventName() {
		return "GET_USER_CONTACTS_R";
	}
}
