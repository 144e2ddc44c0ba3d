/*
 * Carries the agenda returned to the client: lists of UserProfile4, GroupInfo, AppDetails and
 * CompanyEntry records, plus an agenda timestamp and mode as strings. The buffer constructor lets
 * the parent read first, and then readFields fills the six fields in order, each list through its
 * struct's own static reader. write emits the same six fields in the same order and hands each
 * record list straight to putCollection.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppDetails;
import com.renlenix.desktop.comms.generated.structs.CompanyEntry;
import com.renlenix.desktop.comms.generated.structs.GroupInfo;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;

public class ListMyAgendaResponse extends FlaggedEvent {

	private ArrayList<UserProfile4> userSimpleProfileDataList;

	private ArrayList<GroupInfo> groupSpotDataList;

	private ArrayList<AppDetails> applicationDataList;

	private String agendaTimestamp;

	private String agendaMode;

	/**
	 * A second application list of CompanyEntry records, read and written last, after the two
	 * strings.
	 */
	private ArrayList<CompanyEntry> applicationDataV2List;

	public ListMyAgendaResponse() {
		// Both constructors pass true as the parent's flag argument, where the other FlaggedEvent
		// classes shown pass false.
		super(285212686, true);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		// The readers differ by struct: UserProfile4 uses parse, GroupInfo uses readList, and the
		// other two use parseList, each returning the ArrayList kept in the field.
		userSimpleProfileDataList = UserProfile4.parse(buffer, "", false);

		groupSpotDataList = GroupInfo.readList(buffer, "", false);

		applicationDataList = AppDetails.parseList(buffer, "", false);

		// Timestamp and mode stay as raw strings and default to null when absent.
		agendaTimestamp = buffer.getStringOrDefault("", null);

		agendaMode = buffer.getStringOrDefault("", null);

		applicationDataV2List = CompanyEntry.parseList(buffer, "", false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Lists go to putCollection as they are held, including when a field is still null because
		// it was never set.
		buffer.putCollection("", userSimpleProfileDataList);
		buffer.putCollection("", groupSpotDataList);
		buffer.putCollection("", applicationDataList);
		buffer.putString("", agendaTimestamp);
		buffer.putString("", agendaMode);
		buffer.putCollection("", applicationDataV2List);
		return buffer.flush();

	}

	public ListMyAgendaResponse(final DataBuffer buffer) throws Exception {
		super(285212686, buffer, true);
		readFields(buffer);
	}

	public String getAgendaMode() {
		return agendaMode;
	}

	public String getAgendaTimestamp() {
		return agendaTimestamp;
	}

	public ArrayList<AppDetails> getApplicationDataList() {
		return applicationDataList;
	}

	public ArrayList<CompanyEntry> getApplicationDataV2List() {
		return applicationDataV2List;
	}

	public ArrayList<GroupInfo> getGroupSpotDataList() {
		return groupSpotDataList;
	}

	public ArrayList<UserProfile4> getUserSimpleProfileDataList() {
		return userSimpleProfileDataList;
	}

	public void setAgendaMode(final String agendaMode) {
		this.agendaMode = agendaMode;
	}

	public void setAgendaTimestamp(final String agendaTimestamp) {
		this.agendaTimestamp = agendaTimestamp;
	}

	public void setApplicationDataList(
			final ArrayList<AppDetails> applicationDataList) {
		this.applicationDataList = applicationDataList;
	}

	public void setApplicationDataV2List(
			final ArrayList<CompanyEntry> applicationDataV2List) {
		this.applicationDataV2List = applicationDataV2List;
	}

	public void setGroupSpotDataList(
			final ArrayList<GroupInfo> groupSpotDataList) {
		this.groupSpotDataList = groupSpotDataList;
	}

	public void setUserSimpleProfileDataList(
			final ArrayList<UserProfile4> userSimpleProfileDataList) {
		this.userSimpleProfileDataList = userSimpleProfileDataList;
	}

	@Override
	public String getEventName() {

		return "LIST_MY_AGENDA_R";

	}

}
