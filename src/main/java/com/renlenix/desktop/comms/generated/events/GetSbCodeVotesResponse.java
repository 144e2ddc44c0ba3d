/*
 * Holds a list of VoteInfo records for a vote lookup response. Reading parses the list through
 * VoteInfo.parseList after the parent has read its part. write converts each record to a map
 * before storing the list, so both sides go through VoteInfo's own map form.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.VoteInfo;

public class GetSbCodeVotesResponse extends FlaggedEvent {

	private ArrayList<VoteInfo> userVotesDataList;

	public GetSbCodeVotesResponse() {
		super(285212882, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// The list is written as a list of maps; a null list is written empty.
		buffer.putCollection("", new ArrayList<Object>(){
            private static final long serialVersionUID = 1L;

	{

	// Entries keep their list order, because the toMap results are added one at a time in the
	// loop.
	for (VoteInfo obj_ : (userVotesDataList != null ? userVotesDataList : new ArrayList<VoteInfo>())) {

	add(obj_.toMap());

	}
}
}
		);
		return buffer.flush();

	}

	/**
	 * There is no value constructor, so a response is built with the no-argument constructor and
	 * then the setter.
	 */
	public GetSbCodeVotesResponse(final DataBuffer buffer) throws Exception {
		super(285212882, buffer, false);
		readFields(buffer);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		userVotesDataList = VoteInfo.parseList(buffer, "", false);
	}

	public ArrayList<VoteInfo> getUserVotesDataList() {
		return userVotesDataList;
	}

	public void setUserVotesDataList(
			final ArrayList<VoteInfo> userVotesDataList) {
		this.userVotesDataList = userVotesDataList;
	}

	@Override
	public String getEventName() {

		return "GET_SB_CODE_VOTES_R";

	}

}
