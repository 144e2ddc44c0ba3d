/*
 * Response event carrying a list of SpotInfo2 entries under the key "V1". Reading hands the buffer
 * to SpotInfo2.parseList. Writing converts each entry to a map with toMap and puts the maps in as
 * one collection after the base fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.SpotInfo2;
import java.util.ArrayList;

public class GetDiscoverPopularGroupsResponse extends FlaggedEvent {

	private ArrayList<SpotInfo2> groupSearchDataList;

	public GetDiscoverPopularGroupsResponse() {
		super(285212886, false);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		
		groupSearchDataList = SpotInfo2.parseList(buff, "V1", false);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		
		// The anonymous ArrayList subclass fills itself in its instance initializer. A null list
		// is written as an empty collection, so null and empty look the same in the buffer.
		buff.putCollection("V1", new java.util.ArrayList<Object>() {

			// Declared because the anonymous subclass inherits ArrayList's Serializable.
			private static final long serialVersionUID = 1L;

			{
				ArrayList<SpotInfo2> objects = groupSearchDataList != null ? groupSearchDataList
						: new ArrayList<SpotInfo2>();

				for (SpotInfo2 object : objects) {
					add((Object) object.toMap());
				}
			}
		});

		return buff.flush();
	}
	
	public GetDiscoverPopularGroupsResponse(
			DataBuffer buff)
			throws Exception {
		super(285212886, buff, false);
		
		readFields(buff);
	}

	public ArrayList<SpotInfo2> getGroupSearchDataList() {
		return groupSearchDataList;
	}
	
	public void setGroupSearchDataList(ArrayList<SpotInfo2> groupSearchDataList) {
		this.groupSearchDataList = groupSearchDataList;
	}
	
	@Override
	public String getEventName() {
		return "GET_DISCOVER_POPULAR_GROUPS_R";
	}
}
