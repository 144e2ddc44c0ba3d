/*
 * Response event for a tagged search holding a search time, a result count, three lists of user,
 * spot and app structs, and the searched tag. write puts the superclass data, then the two ints,
 * the three lists converted element by element with toMap, and the tag, before flushing;
 * readFields reads the same six values in the same order after the superclass has read the buffer.
 * Because write and readFields use the same key and sequence for every value, any change must be
 * made on both sides together.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppInfo;
import com.renlenix.desktop.comms.generated.structs.SpotInfo2;
import com.renlenix.desktop.comms.generated.structs.UserProfile3;

public class SearchTaggedResponse extends FlaggedEvent {

	/**
	 * Defaults to 0 when missing from a parsed buffer.
	 */
	private int searchTime;
	/**
	 * Stored as given; it is never derived from the sizes of the three lists, so the two can
	 * disagree.
	 */
	private int resultCount;
	private ArrayList<UserProfile3> userSearchDataList;
	private ArrayList<SpotInfo2> spotSearchDataList;
	private ArrayList<AppInfo> appSearchDataList;
	private String tag;

	public SearchTaggedResponse() {
		// The parsing constructor passes the same id and false flag.
		super(285212832, false);
	}

	private void readFields(final DataBuffer data) throws Exception {
		// Read order matches write order field for field: searchTime, resultCount, users, spots,
		// apps, then tag.
		searchTime = data.getIntOrDefault("", 0);
		resultCount = data.getIntOrDefault("", 0);
		// Each list is parsed with its own struct type, so the order of these three calls must
		// follow the order write puts the lists.
		userSearchDataList = UserProfile3.parseList(data, "", false);
		spotSearchDataList = SpotInfo2.parseList(data, "", false);
		appSearchDataList = AppInfo.parseList(data, "", false);
		tag = data.getStringOrDefault("", null);
	}

	@Override
	public int write(final DataBuffer data) throws Exception {
		super.write(data);
		data.putInt("", searchTime);
		data.putInt("", resultCount);
		// Each list is copied into an anonymous ArrayList subclass filled in its instance
		// initializer; a null list is written as an empty collection.
		data.putCollection("", new ArrayList<Object>() {
			// Needed because ArrayList is Serializable and this anonymous subclass is a new
			// serializable class.
			private static final long serialVersionUID = 1L;
			{
				// A null element in a non-null list throws NullPointerException at toMap and stops
				// the write.
				for(UserProfile3 i : (userSearchDataList != null ? userSearchDataList : new ArrayList<UserProfile3>())) {
					add(i.toMap());
				}
			}
		});
		data.putCollection("", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for(SpotInfo2 i : (spotSearchDataList != null ? spotSearchDataList : new ArrayList<SpotInfo2>())) {
					add(i.toMap());
				}
			}
		});
		data.putCollection("", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for(AppInfo i : (appSearchDataList != null ? appSearchDataList : new ArrayList<AppInfo>())) {
					add(i.toMap());
				}
			}
		});
		// Tag goes last, after all three collections, to keep the sequence readFields expects.
		data.putString("", tag);
		return data.flush();
	}

	public SearchTaggedResponse(DataBuffer data) throws Exception {
		super(285212832, data, false);
		readFields(data);
	}


	/**
	 * Getters return the live lists, not copies.
	 */
	public ArrayList<AppInfo> getAppSearchDataList() {
		return appSearchDataList;
	}

	public int getResultCount() {
		return resultCount;
	}

	public int getSearchTime() {
		return searchTime;
	}

	public ArrayList<SpotInfo2> getSpotSearchDataList() {
		return spotSearchDataList;
	}

	public String getTag() {
		return tag;
	}

	public ArrayList<UserProfile3> getUserSearchDataList() {
		return userSearchDataList;
	}

	public void setAppSearchDataList(ArrayList<AppInfo> appSearchDataList) {
		this.appSearchDataList = appSearchDataList;
	}

	/**
	 * Setting resultCount does not touch the lists, and setting a list does not update the count.
	 */
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public void setSearchTime(int searchTime) {
		this.searchTime = searchTime;
	}

	public void setSpotSearchDataList(ArrayList<SpotInfo2> spotSearchDataList) {
		this.spotSearchDataList = spotSearchDataList;
	}

	public void setTag(String pTag) {
		this.tag = pTag;
	}

	public void setUserSearchDataList(ArrayList<UserProfile3> userSearchDataList) {
		this.userSearchDataList = userSearchDataList;
	}


	@Override
	public String getEventName() {
		return "SEARCH_TAGGED_R";
	}

}
