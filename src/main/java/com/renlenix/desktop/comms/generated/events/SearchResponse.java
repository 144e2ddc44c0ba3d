/*
 * Flagged search response holding four result lists: user profiles, spots, channel settings and
 * app details, under keys V1 to V4. Reading parses each list with its struct type's parseList.
 * Writing turns every element into a map with toMap and puts each list as a collection of maps, in
 * key order. A null list is written as an empty collection, so each of the four keys is always
 * given a collection.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppDetails;
import com.renlenix.desktop.comms.generated.structs.ChannelSettings;
import com.renlenix.desktop.comms.generated.structs.SpotInfo;
import com.renlenix.desktop.comms.generated.structs.UserProfile2;

public class SearchResponse extends FlaggedEvent {

	private ArrayList<SpotInfo> spotFullProfileDataList;
	private ArrayList<ChannelSettings> groupFullProfileDataList;
	private ArrayList<AppDetails> appDataList;
	private ArrayList<UserProfile2> userProfileSearchDataList;

	/**
	 * Key-to-type pairing must match write: V1 users, V2 spots, V3 channel settings, V4 apps. The
	 * read order differs from the field order, but only the keys matter.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.userProfileSearchDataList = UserProfile2.parseList(buffer, "V1", false);
		this.spotFullProfileDataList = SpotInfo.parseList(buffer, "V2", false);
		this.groupFullProfileDataList = ChannelSettings.parseList(buffer, "V3", false);
		this.appDataList = AppDetails.parseList(buffer, "V4", false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Each collection is an anonymous ArrayList subclass whose initializer fills it, so the
		// converted maps exist before putCollection receives them. serialVersionUID is declared
		// because that anonymous subclass of ArrayList is serializable.
		buffer.putCollection("V1", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				// A null field becomes an empty list here, so a response with no user results
				// still writes an empty V1 collection, and the loop never runs on a missing list.
				final ArrayList<UserProfile2> list = SearchResponse.this.userProfileSearchDataList != null ?
				                                     SearchResponse.this.userProfileSearchDataList : new ArrayList<UserProfile2>();
				for (final UserProfile2 userProfile2 : list) {
					add(userProfile2.toMap());
				}
			}
		});
		buffer.putCollection("V2", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				// Same null-to-empty handling for spots; for example two SpotInfo entries produce
				// a V2 collection of two maps.
				final ArrayList<SpotInfo> list = SearchResponse.this.spotFullProfileDataList != null ?
				                                 SearchResponse.this.spotFullProfileDataList : new ArrayList<SpotInfo>();
				for (final SpotInfo spotInfo : list) {
					add(spotInfo.toMap());
				}
			}
		});
		buffer.putCollection("V3", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				final ArrayList<ChannelSettings> list = SearchResponse.this.groupFullProfileDataList != null ?
				                                    SearchResponse.this.groupFullProfileDataList : new ArrayList<ChannelSettings>();
				for (final ChannelSettings groupStruct : list) {
					add(groupStruct.toMap());
				}
			}
		});
		buffer.putCollection("V4", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				final ArrayList<AppDetails> list = SearchResponse.this.appDataList != null ?
				                                   SearchResponse.this.appDataList : new ArrayList<AppDetails>();
				for (final AppDetails appDetails : list) {
					add(appDetails.toMap());
				}
			}
		});
		return buffer.flush();
	}

	public SearchResponse() {
		super(285212680, false);
	}

	/**
	 * Same id and false flag as the no-argument constructor; readFields then fills all four lists
	 * from the buffer.
	 */
	public SearchResponse(final DataBuffer buffer) throws Exception {
		super(285212680, buffer, false);
		readFields(buffer);
	}

	public ArrayList<AppDetails> getAppDataList() {
		return this.appDataList;
	}

	public ArrayList<ChannelSettings> getGroupFullProfileDataList() {
		return this.groupFullProfileDataList;
	}

	public ArrayList<SpotInfo> getSpotFullProfileDataList() {
		return this.spotFullProfileDataList;
	}

	public ArrayList<UserProfile2> getUserProfileSearchDataList() {
		return this.userProfileSearchDataList;
	}

	public void setAppDataList(final ArrayList<AppDetails> appDataList) {
		this.appDataList = appDataList;
	}

	public void setGroupFullProfileDataList(final ArrayList<ChannelSettings> groupFullProfileDataList) {
		this.groupFullProfileDataList = groupFullProfileDataList;
	}

	public void setSpotFullProfileDataList(final ArrayList<SpotInfo> spotFullProfileDataList) {
		this.spotFullProfileDataList = spotFullProfileDataList;
	}

	public void setUserProfileSearchDataList(final ArrayList<UserProfile2> userProfileSearchDataList) {
		this.userProfileSearchDataList = userProfileSearchDataList;
	}

	@Override
	public String getEventName() {
		return "SEARCH_R";
	}

}
