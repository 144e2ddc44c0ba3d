/*
 * Response event holding five lists of profile structs: users, spots, channel settings, app
 * details and company entries. Parsing lets FlaggedEvent read the buffer first, then each struct
 * type's parseList fills one list from keys V1 to V5. write does the reverse, turning every
 * element into a map with toMap and putting each list under its key, so each key must stay tied to
 * the same list and struct type in both readFields and write. The lists are held and returned by
 * reference, never copied.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppDetails;
import com.renlenix.desktop.comms.generated.structs.CompanyEntry;
import com.renlenix.desktop.comms.generated.structs.ChannelSettings;
import com.renlenix.desktop.comms.generated.structs.SpotInfo;
import com.renlenix.desktop.comms.generated.structs.UserProfile2;

public class GetProfileResponse extends FlaggedEvent {

	/**
	 * Stored under key V1; null when built by the empty constructor until a setter fills it.
	 */
	private ArrayList<UserProfile2> userProfileSearchDataList;
	private ArrayList<SpotInfo> spotFullProfileDataList;
	private ArrayList<ChannelSettings> groupFullProfileDataList;
	private ArrayList<AppDetails> applicationDataList;
	private ArrayList<CompanyEntry> applicationDataV2List;

	public GetProfileResponse() {
		// The parsing constructor passes the same id and false flag, keeping built and parsed
		// instances alike.
		super(285212694, false);
	}

	private void readFields(final DataBuffer data) throws Exception {
		// Each key is read with the parser of one struct type, so swapping two keys here or in
		// write would parse one type's data as another.
		userProfileSearchDataList = UserProfile2.parseList(data, "V1", false);
		spotFullProfileDataList = SpotInfo.parseList(data, "V2", false);
		groupFullProfileDataList = ChannelSettings.parseList(data, "V3", false);
		applicationDataList = AppDetails.parseList(data, "V4", false);
		applicationDataV2List = CompanyEntry.parseList(data, "V5", false);
	}

	@Override
	public int write(final DataBuffer data) throws Exception {
		super.write(data);
		// Each list is copied into an anonymous ArrayList subclass whose instance initializer
		// converts the elements with toMap; a null list is written as an empty collection rather
		// than being skipped.
		data.putCollection("V1", new ArrayList<Object>() {
			// ArrayList is Serializable, so the anonymous subclass declares its own
			// serialVersionUID.
			private static final long serialVersionUID = 1L;
			{
				// A null element inside a non-null list throws NullPointerException at toMap and
				// aborts the write before flush.
				for(UserProfile2 i : (userProfileSearchDataList != null ? userProfileSearchDataList : new ArrayList<UserProfile2>())) {
					add(i.toMap());
				}
			}
		});
		data.putCollection("V2", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for(SpotInfo i : (spotFullProfileDataList != null ? spotFullProfileDataList : new ArrayList<SpotInfo>())) {
					add(i.toMap());
				}
			}
		});
		data.putCollection("V3", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for(ChannelSettings i : (groupFullProfileDataList != null ? groupFullProfileDataList : new ArrayList<ChannelSettings>())) {
					add(i.toMap());
				}
			}
		});
		data.putCollection("V4", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for(AppDetails i : (applicationDataList != null ? applicationDataList : new ArrayList<AppDetails>())) {
					add(i.toMap());
				}
			}
		});
		data.putCollection("V5", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for(CompanyEntry i : (applicationDataV2List != null ? applicationDataV2List : new ArrayList<CompanyEntry>())) {
					add(i.toMap());
				}
			}
		});
		// Flush happens only after all five collections are put, and its result is passed back to
		// the caller.
		return data.flush();
	}

	public GetProfileResponse(DataBuffer data) throws Exception {
		// The superclass consumes its part of the buffer before readFields runs, as Java requires
		// the super call first.
		super(285212694, data, false);
		readFields(data);
	}


	/**
	 * Getters return the live field, so a caller changing the returned list changes what a later
	 * write sends.
	 */
	public ArrayList<AppDetails> getApplicationDataList() {
		return applicationDataList;
	}

	public ArrayList<CompanyEntry> getApplicationDataV2List() {
		return applicationDataV2List;
	}

	public ArrayList<ChannelSettings> getGroupFullProfileDataList() {
		return groupFullProfileDataList;
	}

	public ArrayList<SpotInfo> getSpotFullProfileDataList() {
		return spotFullProfileDataList;
	}

	public ArrayList<UserProfile2> getUserProfileSearchDataList() {
		return userProfileSearchDataList;
	}

	/**
	 * Setters store the caller's list reference, so later changes to that list show up in this
	 * event.
	 */
	public void setApplicationDataList(ArrayList<AppDetails> applicationDataList) {
		this.applicationDataList = applicationDataList;
	}

	public void setApplicationDataV2List(ArrayList<CompanyEntry> applicationDataV2List) {
		this.applicationDataV2List = applicationDataV2List;
	}

	public void setGroupFullProfileDataList(ArrayList<ChannelSettings> groupFullProfileDataList) {
		this.groupFullProfileDataList = groupFullProfileDataList;
	}

	public void setSpotFullProfileDataList(ArrayList<SpotInfo> spotFullProfileDataList) {
		this.spotFullProfileDataList = spotFullProfileDataList;
	}

	public void setUserProfileSearchDataList(ArrayList<UserProfile2> userProfileSearchDataList) {
		this.userProfileSearchDataList = userProfileSearchDataList;
	}


	@Override
	public String getEventName() {
		return "GET_PROFILE_R";
	}

}
