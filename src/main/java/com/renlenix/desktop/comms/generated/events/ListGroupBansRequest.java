/*
 * Request naming one group by its groupSBCode, sent to the listGroupBans command path. The code is
 * written and read under the key groupSBCode, so a value set through the constructor or setter
 * survives a write and parse round trip.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ListGroupBansRequest extends ConfigurableEvent {

	private String groupSBCode;

	public ListGroupBansRequest() {
		// All three constructors pass the same id and false flag.
		super(285212869, false);
	}

	@Override
	public int write(DataBuffer data) throws Exception {
		super.write(data);
		// A null code is passed to putString unchanged; nothing here requires it to be set.
		data.putString("groupSBCode", groupSBCode);
		return data.flush();
	}

	public ListGroupBansRequest(String groupSBCode) {
		super(285212869, false);
		this.groupSBCode = groupSBCode;
	}

	public ListGroupBansRequest(DataBuffer data) throws Exception {
		super(285212869, data, false);
		readFields(data);
	}

	private void readFields(DataBuffer data) throws Exception {
		// The key must match the one in write, or the parsed code stays at its null default.
		groupSBCode = data.getStringOrDefault("groupSBCode", null);
	}



	public String getGroupSBCode() {
		return groupSBCode;
	}

	public void setGroupSBCode(String groupSBCode) {
		this.groupSBCode = groupSBCode;
	}

	@Override
	public String getEventName() {
		return "LIST_GROUP_BANS";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// Plain concatenation, so baseUrl is used exactly as given.
		return baseUrl + "/commands/listGroupBans.php";
	}
}
