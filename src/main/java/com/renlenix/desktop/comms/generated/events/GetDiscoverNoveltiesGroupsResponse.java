/*
 * Response carrying a list of SpotInfo2 groups under key V1. Writing turns each group into a map
 * with toMap and hands the list of maps to putCollection. Reading rebuilds the list with
 * SpotInfo2.parseList from the same key.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.SpotInfo2;

/**
 * Response to GetDiscoverNoveltiesGroups.
 */
public class GetDiscoverNoveltiesGroupsResponse extends FlaggedEvent {

//	========== Static Fields ============

	//Field groupSearchDataList
	public static final String V1 = "V1";

//	========== Members ============

	//Field groupSearchDataList
	private ArrayList<SpotInfo2> groupSearchDataList;

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field groupSearchDataList
		buffer.putCollection(V1, new ArrayList<Object>(){
			// The anonymous ArrayList subclass is serializable, so it declares its own version id.
			private static final long serialVersionUID = 1L;

			{
				// A null list is written as an empty collection, so write does not fail on a
				// missing list; two groups give a two-map collection in list order.
				final ArrayList<SpotInfo2> groups = groupSearchDataList != null ? groupSearchDataList : new ArrayList<SpotInfo2>();
				for (final SpotInfo2 group : groups) {
					add(group.toMap());
				}
			}
		});
		return buffer.flush();
	}

	public GetDiscoverNoveltiesGroupsResponse(){
		super(285212874, false);
	}

	public GetDiscoverNoveltiesGroupsResponse(final DataBuffer obf) throws Exception{
		super(285212874, obf, false);
		readFields(obf);
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field groupSearchDataList
		groupSearchDataList = SpotInfo2.parseList(obf, V1, false);
	}

//	========== Getters ============

	//Getters for groupSearchDataList
	public ArrayList<SpotInfo2> getGroupSearchDataList(){
		// Returns the stored list itself, not a copy, so changes made by the caller show up in the
		// next write.
		return groupSearchDataList;
	}

//	========== Setters ============

	//Setters for groupSearchDataList
	public void setGroupSearchDataList(ArrayList<SpotInfo2> groupSearchDataList){
		this.groupSearchDataList = groupSearchDataList;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_DISCOVER_NOVELTIES_GROUPS_R";
	}

}
